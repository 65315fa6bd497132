/*
 * A category entry decoded from JSON, holding an id and an optional title.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TvCategory(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String?,
)
