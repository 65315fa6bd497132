/*
 * Loads the grouped compilations for a section from the server API and returns the outcome as a
 * Result instead of throwing. The middleware list is read once per call. Any error it reports
 * fails that attempt without a request. Otherwise the server call runs on the injected I/O
 * dispatcher.
 */
package app.api

import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.compilations.ListOfCompilationResponse
import org.koin.core.component.KoinComponent

class ContentSearchRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService,
) : KoinComponent {

    suspend fun fetchCompilationsWithRetry(section: String): Result<ListOfCompilationResponse> {
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        // Up to three retries, one second apart, until a request succeeds.
        while (true) {
            // This check runs before each attempt, so a middleware error also uses up an attempt
            // and is retried after the delay.
            val error = findError(middlewares)
            val result: Result<ListOfCompilationResponse> = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        val result = serverApi.getGroupedCompilations(section)
                        Result.success(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
            }

            // attempt counts retries already made. Failures at 0, 1 and 2 each wait and increment,
            // so at most four requests run and the failure at attempt 3 is returned.
            if (result.isSuccess || attempt >= 3) {
                return result
            }
            delay(1000L)
            attempt++
        }
    }
}
