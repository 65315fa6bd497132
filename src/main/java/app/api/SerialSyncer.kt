/*
 * Requests a DASH stream URL for a serial from the server API through a middleware-checked,
 * retrying helper. fetchStreamUrl returns a Result instead of throwing. Request exceptions are
 * printed and reported to Sentry on each failed try, then handed back as failures.
 */
package app.api

import org.koin.core.component.KoinComponent
import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class SerialSyncer(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService
) : KoinComponent {
    /**
     * Only the serial id varies; "serials" and "dash" are fixed.
     */
    suspend fun fetchStreamUrl(serialId: String) = execute {
        serverApi.getStreamUrl("serials", serialId, "dash")
    }

    // Runs the request on the IO dispatcher, retrying failures every second up to three more times.
    private suspend inline fun <T> execute(crossinline request: suspend () -> T): Result<T> {
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        while (true) {
            // When a middleware reports an error, the request is not made for this try, but the
            // loop still waits and tries again.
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
            // At most four tries with one-second pauses between them, so a request that keeps
            // failing returns after about three seconds of delay.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }
}
