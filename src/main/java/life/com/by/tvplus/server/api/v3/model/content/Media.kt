/*
 * Serializable record of a film's playback progress and duration, its video and audio tracks, and
 * its screenshot pictures.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Media(
    val progress: Int,
    val duration: Int,
    val videoTracks: List<Track>,
    val audioTracks: List<Track>,
    val screenshots: List<Picture>
)
