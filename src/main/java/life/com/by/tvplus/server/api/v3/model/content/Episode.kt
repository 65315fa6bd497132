/*
 * Serializable episode record where ids, names and numbers may be null, but media must always be
 * present.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Episode(
    val id: String?,
    val name: String?,
    val originalName: String?,
    val media: Media,
    val episodeNumber: Int?,
    val seasonNumber: Int?,
)
