/*
 * Wraps server calls for packages, the profile, support messages and HTML pages so that each goes
 * through withRetry and comes back as a Result. withRetry checks the middleware list for an error,
 * and only then runs the call on the IO dispatcher. Exceptions are logged, sent to Sentry and
 * returned as failures.
 */
package app.api

import android.os.Build
import app.middleware.MiddlewareProvider
import io.sentry.Sentry
import app.network.MiddlewareUtilsKt.findError
import life.com.by.tvplus.server.api.v3.model.packages.Package
import life.com.by.tvplus.server.api.v3.model.packages.PurchasedDetail
import life.com.by.tvplus.server.api.v3.model.support.SupportMessage
import life.com.by.tvplus.server.api.v3.model.user.UserProfileResponse
import okhttp3.ResponseBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response
import org.koin.core.component.KoinComponent

class SupportRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService
) : KoinComponent {

    /**
     * Built once per instance; the trailing newline puts the user's own text on a new line after
     * this prefix.
     */
    private val deviceInfo = "Device model: ${Build.MODEL}\n" +
            "SDK: ${Build.VERSION.SDK_INT}\n" +
            "App version: 3.6.0\n"

    /**
     * Runs [call] on the IO dispatcher once the middlewares report no error.
     * A failed attempt is retried up to three times, one second apart.
     */
    private suspend inline fun <T> withRetry(crossinline call: suspend () -> T): Result<T> {
        // The list is fetched once, but findError runs on it before every attempt, so a middleware
        // error also counts as a failed attempt and is retried.
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        while (true) {
            val error = findError(middlewares)
            val result: Result<T> = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        Result.success(call())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }
            // attempt starts at 0 and is tested before it grows, so a call that keeps failing runs
            // four times (attempts 0 to 3) with three one-second pauses.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }

    suspend fun fetchTrafficUsage(): Long? {
        // Null when the profile call still fails after its retries, or when billing or traffic is
        // absent.
        return fetchProfile().getOrNull()?.billing?.traffic
    }

    suspend fun sendWithRetry(
        packageId: Int,
        firstId: Int?,
        secondId: Int?
    ): Result<Package> = withRetry {
        serverApi.getPackage(
            packageId,
            firstId,
            secondId
        )
    }

    suspend fun fetchUserProfile(): Result<List<Package>> = withRetry {
        serverApi.getPackages()
    }

    suspend fun fetchProfile(): Result<UserProfileResponse> = withRetry {
        serverApi.getProfile()
    }

    suspend fun sendSupportMessage(message: SupportMessage): Result<ResponseBody> =
        withRetry {
            // The copy is made from the untouched message on each attempt, so every retry posts
            // the prefix exactly once.
            val messageWithInfo = message.copy(
                message = deviceInfo + message.message
            )
            serverApi.postSupportMessage(messageWithInfo)
        }

    suspend fun fetchHtmlPage(path: String): Result<String> {
        val result = withRetry<ResponseBody> { serverApi.getHtmlPage(path) }
        return if (result.isSuccess) {
            // The body is read into a string only after a successful attempt, outside the retry
            // loop.
            Result.success(result.getOrThrow().string())
        } else {
            // A non-success Result always holds an exception, so this !! does not throw.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    suspend fun fetchMessages(id: Int): Result<PurchasedDetail> = withRetry {
        serverApi.purchasePackage(id)
    }

    suspend fun fetchMessageDetails(id: Int): Result<PurchasedDetail> = withRetry {
        serverApi.cancelPackagePurchase(
            id)
    }
}
