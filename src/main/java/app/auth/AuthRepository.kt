/*
 * Requests a code for a phone number and logs in with a username and password against the server
 * API. Each method returns a Result. Before each attempt, the middlewares are checked for an
 * error, which fails that attempt without a network call. Otherwise the API call runs on the IO
 * dispatcher, and any exception is reported to Sentry and returned as a failure. Failed attempts
 * are retried.
 */
package app.auth

import app.api.ApiService
import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import org.koin.core.component.KoinComponent
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.auth.Auth
import life.com.by.tvplus.server.api.v3.model.auth.LoginParam

class AuthRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService,
) : AuthService, KoinComponent {

    /**
     * An empty string is returned as is. Otherwise the string is trimmed and every non-digit is
     * removed, so "(12) 345-67" becomes "1234567".
     */
    private fun String.digitsOnly() = if (isEmpty()) this else trim().replace(Regex("[^0-9]"), "")

    override suspend fun sendCode(phone: String): Result<Auth> {
        val phoneNumber = phone.digitsOnly()
        // The middleware list is fetched once, but findError checks it again on every pass, so a
        // middleware error is also retried.
        val middlewares = middlewareProvider.getMiddlewares()

        // Up to three retries, one second apart
        var count = 0
        do {
            val result = findError(middlewares)
                ?.let { Result.failure<Auth>(it) }
                ?: withContext(ioDispatcher) {
                    try {
                        Result.success(serverApi.resetPassword(phoneNumber))
                    } catch (e: Exception) {
                        e.printStackTrace(); Sentry.captureException(e)
                        Result.failure<Auth>(e)
                    }
                }

            // With count running from 0 to 3, at most four attempts run. The last result is
            // returned whether it succeeded or failed.
            if (result.isSuccess || count >= 3) {
                return result
            } else {
                delay(1000)
                count++
            }
        } while (true)
    }

    /**
     * Uses the same retry loop as sendCode, but the username is passed on unchanged, with no digit
     * filtering.
     */
    override suspend fun login(username: String, password: String): Result<Auth> {
        val param = LoginParam(username, password)
        val middlewares = middlewareProvider.getMiddlewares()

        // Up to three retries, one second apart
        var count = 0
        do {
            val result = findError(middlewares)
                ?.let { Result.failure<Auth>(it) }
                ?: withContext(ioDispatcher) {
                    try {
                        Result.success(serverApi.login(param))
                    } catch (e: Exception) {
                        e.printStackTrace(); Sentry.captureException(e)
                        Result.failure<Auth>(e)
                    }
                }

            if (result.isSuccess || count >= 3) {
                return result
            } else {
                delay(1000)
                count++
            }
        } while (true)
    }
}
