/*
 * Declares suspending calls that send watch progress, load one media object by id, and list a
 * season's media objects.
 */
package app.content2

import app.media.MediaObject
import life.com.by.tvplus.server.api.v3.model.progress.WatchProgress

interface ContentRepository {
    suspend fun updateProgress(progress: WatchProgress)

    suspend fun getMediaObject(id: String): Result<MediaObject>

    suspend fun fetchMediaObjects(serialId: String, season: Int): Result<List<MediaObject>>
}
