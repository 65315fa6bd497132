/*
 * Serializable image reference that pairs a URL with its size as text.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Picture(
    val url: String,
    val size: String
)
