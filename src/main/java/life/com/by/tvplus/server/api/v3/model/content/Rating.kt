/*
 * Serializable pair of nullable ratings, so either score may be missing.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Rating(
    val kinopoisk: Float?,
    val imdb: Float?
)
