/*
 * Declares, as abstract properties only, what any media content exposes: its credits, genres,
 * countries, posters, price list, age rating, the user's bookmark and like flags and a rating that
 * may be null; subclasses supply every value.
 */
package life.com.by.tvplus.server.api.v3.model.content

abstract class MediaContent {
    abstract val actors: List<Actor>

    abstract val ageRating: Int

    abstract val bookmarked: Boolean

    abstract val countries: List<Country>

    abstract val description: String

    abstract val directors: List<Director>

    abstract val genres: List<Genre>

    abstract val id: String

    abstract val liked: Boolean

    abstract val name: String

    abstract val originalName: String

    abstract val posters: List<Picture>

    abstract val pricesList: List<PriceResponse>

    abstract val rating: Rating?

    abstract val releaseDate: String

    abstract val type: String

    abstract val year: Int
}
