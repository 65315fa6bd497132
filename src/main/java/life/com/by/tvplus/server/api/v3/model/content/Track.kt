/*
 * Serializable record of one track's id, names, language and channel layout.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Track(
    val id: Int,
    val name: String,
    val internalName: String,
    val language: String,
    val channels: String,
    val channelsCount: Int
)
