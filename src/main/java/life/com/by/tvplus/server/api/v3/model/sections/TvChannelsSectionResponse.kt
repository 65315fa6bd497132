/*
 * Serialisable body of a TV section holding its categories and channels, either of which may be
 * null. @Keep stops code shrinking from renaming or removing it.
 */
package life.com.by.tvplus.server.api.v3.model.sections

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import life.com.by.tvplus.server.api.v3.model.tvchannels.TvCategory

@Keep
@Serializable
data class TvChannelsSectionResponse(
    val categories: List<TvCategory>?,
    val channels: List<Channel>?
)
