/*
 * Loads either one TV channel or the whole channels section from the server, each as a Result,
 * trying up to four times. Before every attempt, the middlewares read once per call are checked
 * with findError. A found error becomes that attempt's failure without any server call. Otherwise
 * the call runs on the injected IO dispatcher, and any Exception is printed, sent to Sentry and
 * turned into a failure. Both functions suspend, including during the one-second waits, so callers
 * need a coroutine.
 */
package app.api

import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import org.koin.core.component.KoinComponent
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.sections.TvChannelsSectionResponse
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel

class ServerRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService
    ) : KoinComponent {

    /**
     * Retries a failed channel load; a middleware error or an Exception from the call both come back
     * as a failed Result.
     */
    suspend fun fetchChannelWithRetry(channelId: String): Result<Channel> {
        // The list is read once, but findError runs again on each pass, so a middleware error that
        // clears between attempts lets a later attempt reach the server.
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        while (true) {
            val error = findError(middlewares)
            val result: Result<Channel> = if (error != null) {
                Result.failure(error)
            } else {
                // Only the server call switches to ioDispatcher; the delay between attempts runs
                // in the caller's context.
                withContext(ioDispatcher) {
                    try {
                        Result.success(serverApi.getTvChannel(channelId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }
            // Gives up after the fourth attempt, waiting one second between attempts
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }

    /**
     * Same loop as fetchChannelWithRetry, fetching the whole channels section with no id.
     */
    suspend fun fetchChannelsWithRetry(): Result<TvChannelsSectionResponse> {
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        while (true) {
            val error = findError(middlewares)
            val result: Result<TvChannelsSectionResponse> = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        Result.success(serverApi.getTvChannelsSection())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }
            // Same limit as the channel fetch: attempts 0 to 3, with about three seconds of waiting
            // in all.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }

}
