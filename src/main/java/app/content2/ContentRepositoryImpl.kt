/*
 * Loads movie and serial content from the server API, maps it to MediaObject values with stream
 * URLs attached from the SerialSyncer, and posts watch progress. Every server call runs on the
 * injected IO dispatcher inside retryAPICall, along with the provider's middlewares. Exceptions
 * from these calls become failed Result values and are reported to Sentry instead of propagating.
 * Stream lookups start only after a successful content fetch and run outside the IO dispatcher
 * block.
 */
package app.content2

import android.content.Context
import android.util.Log
import app.api.ApiService
import app.api.SerialSyncer
import org.koin.core.component.KoinComponent
import app.media.ContentMapper
import app.media.MediaObject
import app.middleware.MiddlewareProvider
import app.network.retryAPICall
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse
import life.com.by.tvplus.server.api.v3.model.progress.WatchProgress

/**
 * The constructor is internal, so instances can only be built from within this module, with every
 * dependency passed in.
 */
class ContentRepositoryImpl internal constructor(
    private val context: Context,
    private val middlewareProvider: MiddlewareProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val serverApi: ApiService,
    private val streamService: SerialSyncer
) : ContentRepository, KoinComponent {

    companion object {
        private const val TAG = "ContentRepositoryImpl"
    }

    /**
     * The post is wrapped in a Result so retryAPICall can see a failure, but the value
     * retryAPICall returns is discarded, so the caller learns nothing of the outcome.
     */
    override suspend fun updateProgress(progress: WatchProgress) {
        retryAPICall(
            calls = {
                withContext(ioDispatcher) {
                    try {
                        serverApi.postWatchProgress(progress)
                        Result.success(Unit)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure<Unit>(e)
                    }
                }
            }, middlewares = middlewareProvider.getMiddlewares()
        )
    }

    /**
     * Fetches under the "movies" type. Result.map runs the stream lookup only on success, so a
     * failed fetch is returned unchanged.
     */
    override suspend fun getMediaObject(id: String): Result<MediaObject> = retryAPICall(
        calls = {
            withContext(ioDispatcher) {
                try {
                    Result.success(serverApi.getContent("movies", id))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Sentry.captureException(e)
                    Result.failure<ContentResponse>(e)
                }
            }
        }, middlewares = middlewareProvider.getMiddlewares()
    ).map { content ->
        streamService.fetchStreamUrl(content.id).getOrNull()?.let {
            Log.i(TAG, it.url)
            // Copies the mapped object with the fetched URL in place. If the lookup fails, the
            // plain mapping is returned, so a missing stream never fails the whole call.
            MediaObject.`copy$default`(ContentMapper.INSTANCE.mapContent(content), null, null, null, it.url, null, null, null, false, 0L, 503, null)
        } ?: ContentMapper.INSTANCE.mapContent(content)

    }

    override suspend fun fetchMediaObjects(
        serialId: String,
        season: Int
    ): Result<List<MediaObject>> {
        Log.i(TAG, "fetchMediaObjectsV3")
        return retryAPICall(
            calls = {
                withContext(ioDispatcher) {
                    try {
                        // This is the same fetch as getMediaObject but under the "serials" type.
                        // The season is not sent to the server and is passed only to mapEpisodes.
                        Result.success(serverApi.getContent("serials", serialId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        Result.failure<ContentResponse>(e)
                    }
                }
            }, middlewares = middlewareProvider.getMiddlewares()
        ).map { res ->
            val episodes = ContentMapper.INSTANCE.mapEpisodes(res, context, season)
            // Each episode gets its own fetchStreamUrl call, one after another. An episode whose
            // lookup fails is kept as mapped.
            episodes.map {
                streamService.fetchStreamUrl(it.id).getOrNull()?.let { streamObj ->
                    Log.i(TAG, streamObj.url)
                    MediaObject.`copy$default`(it, null, null, null, streamObj.url, null, null, null, false, 0L, 503, null)
                } ?: it
            }
        }
    }
}
