/*
 * Sends a channel's favorite flag to the server and publishes the channel the server returns
 * through a state flow. updateFavorite routes the call through execute, which checks the
 * middlewares for a blocking error before each try and retries failures. The final outcome, either
 * the returned channel or null on failure, is written to _favoritesState and also returned to the
 * caller.
 */
package app.api

import org.koin.core.component.KoinComponent
import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel

internal class ChannelFavoritesRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService
) : KoinComponent {
    /**
     * Starts as null and is replaced on every updateFavorite call.
     */
    private val _favoritesState = MutableStateFlow<Channel?>(null)
    val favoritesState: StateFlow<Channel?> = _favoritesState

    suspend fun updateFavorite(channelId: String, favorite: Boolean): Channel? {
        val channel = execute {
            serverApi.updateFavoriteChannel(channelId, FavoriteParams(favorite))
        }.getOrNull()
        // A failed update also writes null here, so collectors lose the previously published
        // channel.
        _favoritesState.update { channel }
        return channel
    }

    // Runs the request on the IO dispatcher, retrying failures every second up to three more times.
    private suspend inline fun <T> execute(crossinline request: suspend () -> T): Result<T> {
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        while (true) {
            // The middleware error is checked again on every try. When one is found, the request
            // is skipped, but the try still counts as failed and is retried.
            val error = findError(middlewares)
            val result = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        Result.success(request())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }
            // attempt is 0 on the first try, so there are at most four tries. Failures at attempts
            // 0, 1 and 2 retry, and the failure at attempt 3 is returned.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }
}
