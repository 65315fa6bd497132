/*
 * Holds one content item's details as an immutable value that kotlinx.serialization can encode and
 * decode, with pictures, pricing, blocks and episodes nested as their own types.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import life.com.by.tvplus.server.api.v3.model.common.Common

/**
 * Only seasonsInfo has a default, so it alone may be left out of decoded input; nullable
 * properties without defaults, such as rating, must still appear, even if as null.
 */
@Keep
@Serializable
data class ContentResponse (
    val id: String,
    val name: String,
    val originalName: String,
    val description: String,
    val type: String,
    val releaseDate: String,
    val year: Int,
    val ageRating: Int,
    val poster: String,
    val posters: List<Picture>,
    val bookmarked: Boolean,
    val liked: Boolean,
    val rating: Rating?,
    val media: Media,
    val billingInfo: Billing?,
    val seasonsInfo: SeasonInfo? = null,
    val countries: List<Country>,
    val genres: List<Common?>?,
    val pricesList: List<PriceResponse>,
    val blocks: List<Block>,
    val selected: Boolean,
    val episodes: List<Episode>
)
