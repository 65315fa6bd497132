/*
 * Fetches and updates favorites through the server API, returning a Result rather than throwing.
 * Both methods follow one pattern: middlewares are read once per call, then a suspend lambda
 * checks them for an error and, if there is none, calls the API on the IO dispatcher, logging and
 * reporting any exception to Sentry. Failures of either kind, middleware or request, are retried
 * the same way.
 */
package app.api

import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import org.koin.core.component.KoinComponent
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams

class FavoritesRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService,
) : KoinComponent {
    suspend fun fetchFavorites() = run {
        // Read once, so each retry runs findError against this same list.
        val middlewares = middlewareProvider.getMiddlewares()
        // One attempt: middleware error first, otherwise the request on the dispatcher
        val request = suspend {
            val error = findError(middlewares)
            if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        Result.success(serverApi.getFavorites())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }
        }
        // attempt counts retries, not calls: the first call plus three retries gives at most four
        // requests and three seconds of waiting.
        var attempt = 0
        var result = request()
        // Failed attempts are retried up to three times, one second apart
        while (result.isFailure && attempt < 3) {
            delay(1000)
            attempt++
            result = request()
        }
        // Only the last attempt's Result is returned; earlier failures are dropped.
        result
    }

    suspend fun updateFavorite(id: String, type: String, params: FavoriteParams) = run {
        val middlewares = middlewareProvider.getMiddlewares()
        // One attempt: middleware error first, otherwise the request on the dispatcher
        val request = suspend {
            val error = findError(middlewares)
            if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        // The API takes type before id, the reverse of this method's parameter
                        // order.
                        Result.success(
                            serverApi.updateContentFavorite(
                                type,
                                id,
                                params
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }
        }
        // A failed update is sent again, up to four requests in total.
        var attempt = 0
        var result = request()
        // Failed attempts are retried up to three times, one second apart
        while (result.isFailure && attempt < 3) {
            delay(1000)
            attempt++
            result = request()
        }
        result
    }
}
