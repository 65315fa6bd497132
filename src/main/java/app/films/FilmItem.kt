package app.films

/**
 * One film or serial card in a compilation row, built by CompilationMapper from the server's
 * content. badge is a drawable id or null; typeLabel is the text a film shows where a serial shows
 * its episode count.
 */
data class FilmItem(
    val id: String,
    val type: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val badge: Int?,
    val rating: Float?,
    val imdbRating: Float?,
    val episodeCount: Int?,
    val typeLabel: String?,
    val isUnavailable: Boolean,
    val isNew: Boolean,
    val favorite: Boolean,
    val genres: String?,
    val details: String?
)
