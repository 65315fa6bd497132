/*
 * Groups content responses under a title and template.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Block(
    val title: String,
    val template: String,
    @SerializedName("contents")
    val contentResponses: List<ContentResponse>
)
