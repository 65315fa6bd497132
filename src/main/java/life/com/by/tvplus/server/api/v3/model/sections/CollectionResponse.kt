/*
 * Models one content collection: a title, a template name and the list of contents parsed from the
 * "contents" key.
 */
package life.com.by.tvplus.server.api.v3.model.sections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse

@Keep
@Serializable
data class CollectionResponse(
    val title: String,
    val template: String,
    @SerializedName("contents") val contentResponses: List<ContentResponse>
)
