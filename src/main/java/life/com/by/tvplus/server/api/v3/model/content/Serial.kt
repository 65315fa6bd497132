/*
 * Holds one serial's metadata as a MediaContent subtype. It overrides the shared fields and adds
 * an ordered list of seasons.
 */
package life.com.by.tvplus.server.api.v3.model.content

/**
 * type defaults to "serial" but comes before directors, so a positional call must also pass type;
 * named arguments avoid this.
 */
data class Serial(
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
    override val genres: List<Genre>,
    override val actors: List<Actor>,
    val seasons: List<Season>,
    override val type: String = "serial",
    override val directors: List<Director>
) : MediaContent()
