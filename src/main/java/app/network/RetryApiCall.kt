package app.network

import kotlinx.coroutines.delay
import middleware.MiddleWare

/**
 * Runs [calls] unless a middleware reports an error, retrying a failure up to three times, one
 * second apart, as the repositories do.
 */
suspend fun <T> retryAPICall(calls: suspend () -> Result<T>, middlewares: List<MiddleWare>): Result<T> {
    var attempt = 0
    while (true) {
        val result = MiddlewareUtilsKt.findError(middlewares)?.let { Result.failure<T>(it) } ?: calls()
        if (result.isSuccess || attempt >= 3) {
            return result
        }
        delay(1000L)
        attempt++
    }
}
