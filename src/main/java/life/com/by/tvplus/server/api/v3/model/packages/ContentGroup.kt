/*
 * Serializable model of a titled, typed group of content responses.
 */
package life.com.by.tvplus.server.api.v3.model.packages

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse

/**
 * Nothing here ties size to the length of contentResponses.
 */
@Serializable
@Keep
data class ContentGroup(
  val title: String,
  val type: String,
  val size: Int,
  var contentResponses: List<ContentResponse>
)
