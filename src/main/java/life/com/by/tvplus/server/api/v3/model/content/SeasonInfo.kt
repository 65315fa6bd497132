/*
 * Serializable summary giving the season count and the first and last season years.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SeasonInfo(
    val count: Int,
    val firstSeasonYear: Int,
    val lastSeasonYear: Int
)
