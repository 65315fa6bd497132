/*
 * Holds one film's catalogue data as a MediaContent subtype, adding its own Media value with
 * playback progress, tracks and screenshots.
 */
package life.com.by.tvplus.server.api.v3.model.content

/**
 * Because type has a default but comes before directors, keeping "film" means passing directors by
 * name; only rating may be null.
 */
data class Film(
    override val id: String,
    override val name: String,
    override val originalName: String,
    override val description: String,
    override val releaseDate: String,
    override val year: Int,
    override val ageRating: Int,
    override val rating: Rating?,
    override val bookmarked: Boolean,
    override val liked: Boolean,
    override val countries: List<Country>,
    override val pricesList: List<PriceResponse>,
    override val posters: List<Picture>,
    val media: Media,
    override val genres: List<Genre>,
    override val actors: List<Actor>,
    override val type: String = "film",
    override val directors: List<Director>,
) : MediaContent()
