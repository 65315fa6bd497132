package app.compilations3

import app.films.FilmItem

/**
 * A compilation as its row shows it: count is the number of films on the server, films the first
 * ones sent with the section. The server gives a compilation no rating, so rating stays null.
 */
data class Compilation(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val count: Int,
    val films: List<FilmItem>,
    val rating: Float? = null
)
