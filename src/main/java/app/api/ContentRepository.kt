/*
 * Wraps ApiService calls for genres, countries and content search so that each returns a Result
 * instead of throwing. Every public call goes through requestWithRetry, which checks the
 * middlewares for an error, runs the request on the IO dispatcher, reports exceptions to Sentry
 * and repeats failed attempts through retry. Search results arrive as v3 content models, and
 * mapContent converts them into the v2 ContentResponse shape that callers receive.
 */
package app.api

import app.middleware.MiddlewareProvider
import app.network.MiddlewareUtilsKt.findError
import org.koin.core.component.KoinComponent
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.RatingResponse
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse as ContentResponseV3
import life.com.by.tvplus.server.api.v3.model.search.Pagination
import life.com.by.tvplus.server.api.v3.model.search.Rating as SearchRating
import life.com.by.tvplus.server.api.v3.model.search.SearchRequest
import life.com.by.tvplus.server.api.v3.model.search.SearchYear

class ContentRepository(
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService,
) : KoinComponent {

    /**
     * Missing seasons info becomes 0 seasons, and a missing rating object gives 0f for both imdb
     * and kinopoisk, so these fields are never null.
     */
    private fun mapContent(data: ContentResponseV3): ContentResponse {
        return ContentResponse(
            newId = data.id,
            name = data.name,
            type = data.type,
            description = data.description,
            poster = data.poster,
            year = data.year,
            isAddedToBookmarks = data.bookmarked,
            seasonsNumber = data.seasonsInfo?.count ?: 0,
            rating =
                RatingResponse().apply {
                    imdb = data.rating?.imdb ?: 0f
                    kinopoisk = data.rating?.kinopoisk ?: 0f
                },
        )
    }

    suspend fun loadGenres() = requestWithRetry { serverApi.getGenres() }

    suspend fun loadCountries() = requestWithRetry { serverApi.getCountries() }

    suspend fun search(
        query: String?,
        models: String?,
        available: Boolean?,
        pagination: Pagination?,
        imdb: SearchRating?,
        kinopoisk: SearchRating?,
        year: SearchYear?,
        genreIds: List<String>?,
        countryIds: List<String>?,
        actorIds: List<String>?,
        directorIds: List<String>?,
    ): Result<List<ContentResponse>> {
        // A null pagination falls back to Pagination(1, 100). The id lists are parsed with
        // String::toInt here, outside the retry wrapper, so a non-numeric id throws
        // NumberFormatException from search rather than coming back as a failed Result.
        val searchRequest =
            SearchRequest(
                query = query,
                models = models,
                available = available,
                pagination = pagination ?: Pagination(1, 100),
                imdbRating = imdb,
                kinopoiskRating = kinopoisk,
                searchYear = year,
                genresIds = genreIds?.map(String::toInt),
                countriesIds = countryIds?.map(String::toInt),
                actorsIds = actorIds?.map(String::toInt),
                directorsIds = directorIds?.map(String::toInt),
            )
        // Only a successful result is mapped; a failure passes through unchanged.
        return requestWithRetry {
            serverApi.search(searchRequest)
        }.map { it.map { content -> mapContent(content) } }
    }

    /**
     * Runs [call] on the IO dispatcher unless a middleware reports an error,
     * retrying failed attempts with a pause in between.
     */
    private suspend inline fun <T> requestWithRetry(crossinline call: suspend () -> T): Result<T> {
        // The middleware list is fetched once and shared by all attempts, but findError runs again
        // on each attempt, so a middleware error also counts as a failed attempt and is retried.
        val middlewares = middlewareProvider.getMiddlewares()
        return retry(3, 1000) {
            findError(middlewares)
                ?.let { Result.failure<T>(it) }
                ?: withContext(ioDispatcher) {
                    try {
                        Result.success(call())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure(e)
                    }
                }
        }
    }

    // Repeats the block until it succeeds or the attempt index reaches [times].
    private suspend inline fun <T> retry(times: Int, delayMillis: Long, block: () -> Result<T>): Result<T> {
        var attempt = 0
        while (true) {
            val result = block()
            // With times = 3, the block runs at attempts 0, 1, 2 and 3: up to four calls with
            // three 1000 ms pauses. The last result is returned whether or not it succeeded.
            if (result.isSuccess || attempt >= times) {
                return result
            }
            delay(delayMillis)
            attempt++
        }
    }
}
