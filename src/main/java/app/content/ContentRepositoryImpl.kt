/*
 * Loads one page of compilation content from the server, using either a category string or a
 * numeric package id, and maps each entry to compilation content with an optional provider badge.
 * fetchContent picks the path. Both paths then run the same loop: each attempt first asks
 * findError about the middlewares and calls the server only when it reports none, running that
 * call on the injected IO dispatcher. Exceptions from the request are caught and returned inside a
 * Result, together with any middleware error.
 */
package app.content

import android.util.Log

import app.api.ApiService
import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import org.koin.core.component.KoinComponent

import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.content.ContentResponseKt.toCompilationContent
import life.com.by.tvplus.server.api.v3.model.sections.CollectionResponse

import ui.sidemenu.SideMenuCategory

class ContentRepositoryImpl internal constructor(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService
)  : ContentRepository, KoinComponent {

    override suspend fun fetchContent(
        query: String?,
        initialPage: Int?,
        limit: Int,
        page: Int,
        providerType: SideMenuCategory?
    ): Result<List<Any>> = when {
        // The query is checked first, so when both query and initialPage are given, the package id
        // is ignored.
        query != null -> {
            fetchFilmsByCategory(query, limit, page, providerType)
        }
        initialPage != null -> {
            fetchFilmsByPackage(initialPage, limit, page, providerType)
        }
        else -> {
            // With neither argument set, no request is made; the case is logged as a warning and
            // returned as a failure, not thrown.
            SentryLogcatAdapter.w(TAG, "All arguments is null. Can't fetch content")
            Result.failure(Exception("All arguments is null. Can't fetch content"))
        }
    }

    suspend fun fetchFilmsByCategory(
        category: String,
        limit: Int,
        page: Int,
        providerType: SideMenuCategory?
    ): Result<List<Any>> {
        Log.i(TAG, "fetchFilmsByCategoryV3")
        // The middlewares are read once per call, but findError runs again on every attempt, so a
        // state that clears during the one-second pause lets a later attempt reach the server.
        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        var result: Result<CollectionResponse>
        // First try plus up to three retries, one second apart
        while (true) {
            val error = findError(middlewares)
            result = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    // Any exception from the request is printed, sent to Sentry and turned into a
                    // failure, so the loop can retry instead of unwinding.
                    try {
                        Result.success(serverApi.getCompilation(category, page, limit))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Sentry.captureException(ex)
                        Result.failure(ex)
                    }
                }
            }
            // attempt counts from 0, so a request that keeps failing is tried at attempts 0, 1, 2
            // and 3, with three one-second delays between them.
            if (result.isSuccess || attempt >= 3) break
            delay(1000L)
            attempt++
        }
        return if (result.isSuccess) {
            val data = result.getOrThrow()
            Log.d(TAG, "$data")
            Result.success(
                data.contentResponses.map {
                    // PREMIER gets the premier badge, AMEDIATEKA and DEBUG share the other badge,
                    // and any other or null provider gets no badge.
                    toCompilationContent(
                        it,
                        when(providerType) {
                            SideMenuCategory.PREMIER -> R.drawable.premier_badge
                            SideMenuCategory.AMEDIATEKA, SideMenuCategory.DEBUG -> R.drawable.ameadiateka_badge
                            else -> null
                        }
                    )
                }
            )
        } else {
            // The loop only ends without success on a failure, so exceptionOrNull is non-null
            // here, and the error from the last attempt is the one returned.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    suspend fun fetchFilmsByPackage(
        packageId: Int,
        limit: Int,
        page: Int,
        providerType: SideMenuCategory?
    ): Result<List<Any>> {
        Log.i(TAG, "fetchFilmsByPackageV3")

        val middlewares = middlewareProvider.getMiddlewares()
        var attempt = 0
        var result: Result<CollectionResponse>
        // First try plus up to three retries, one second apart
        while (true) {
            val error = findError(middlewares)
            result = if (error != null) {
                Result.failure(error)
            } else {
                withContext(ioDispatcher) {
                    try {
                        // The package id goes to the same compilation endpoint as a category, as
                        // its decimal string: 42 becomes "42".
                        Result.success(serverApi.getCompilation(packageId.toString(), page, limit))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Sentry.captureException(ex)
                        Result.failure(ex)
                    }
                }
            }
            if (result.isSuccess || attempt >= 3) break
            delay(1000L)
            attempt++
        }
        return if (result.isSuccess) {
            val data = result.getOrThrow()
            Log.d(TAG, "$data")
            Result.success(
                data.contentResponses.map {
                    toCompilationContent(
                        it,
                        when(providerType) {
                            SideMenuCategory.PREMIER -> R.drawable.premier_badge
                            SideMenuCategory.AMEDIATEKA, SideMenuCategory.DEBUG -> R.drawable.ameadiateka_badge
                            else -> null
                        }
                    )
                }
            )
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    companion object {
        private const val TAG = "Content repository"
    }
}
