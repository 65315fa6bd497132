/*
 * Fetches a single movie or serial by id from the server API, converts the response to
 * MediaContent and returns it as a Result. Both methods use the same loop. Middlewares are read
 * once, and any error they report fails the attempt without a request. Otherwise the request runs
 * on the injected I/O dispatcher. Failed attempts are retried after a delay, and the last failure
 * is returned rather than thrown.
 */
package app.api

import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.content.MediaContent
import life.com.by.tvplus.server.api.v3.model.content.ContentResponseKt.toMediaContent
import org.koin.core.component.KoinComponent

class MediaSearchRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService,
) : KoinComponent {

    /**
     * Differs from fetchSerialWithRetry only in the content type sent to getContent.
     */
    suspend fun fetchMovieWithRetry(id: String): Result<MediaContent> {
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        // Up to three retries, one second apart, until a request succeeds.
        while (true) {
            val error = findError(middlewares)
            val result: Result<MediaContent> = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        // If the conversion yields null, !! throws NullPointerException. The catch
                        // below turns it into a failed attempt that is retried like any other
                        // request error.
                        val result = toMediaContent(serverApi.getContent(
                            "movies",
                            id,
                        ))!!

                        Result.success(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // This runs for every failed request, so a single call can report up to
                        // four exceptions.
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }

            // attempt starts at 0, and failures at 0, 1 and 2 each wait one second. The fourth
            // failure is returned after about three seconds of delay in total.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }

    suspend fun fetchSerialWithRetry(id: String): Result<MediaContent> {
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        // Up to three retries, one second apart, until a request succeeds.
        while (true) {
            val error = findError(middlewares)
            val result: Result<MediaContent> = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        val result = toMediaContent(serverApi.getContent(
                            "serials",
                            id,
                        ))!!

                        Result.success(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }

            // Same bound as the movie fetch, with at most four requests.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }
}
