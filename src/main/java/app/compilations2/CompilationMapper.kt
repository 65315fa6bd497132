package app.compilations2

import app.compilations3.Compilation
import app.films.FilmItem
import java.util.Calendar
import life.com.by.tvplus.server.api.v3.model.compilations.CompilationResponse
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse

/**
 * Turns a compilation of the grouped-by-compilations answer into the rows' model. A film is new
 * when it came out this year; it is unavailable when the user can't watch it yet.
 */
object CompilationMapper {
    fun map(response: CompilationResponse): Compilation = Compilation(
        id = response.id,
        title = response.title,
        description = response.description,
        imageUrl = response.background,
        count = response.contentsCount,
        films = response.contentResponses.map(::mapFilm)
    )

    private fun mapFilm(content: ContentResponse): FilmItem = FilmItem(
        id = content.id,
        type = content.type,
        title = content.name,
        subtitle = content.originalName,
        description = content.description,
        imageUrl = content.poster,
        badge = null,
        rating = content.rating?.kinopoisk,
        imdbRating = content.rating?.imdb,
        episodeCount = content.seasonsInfo?.count,
        typeLabel = content.year.toString(),
        isUnavailable = content.billingInfo?.purchased != true,
        isNew = content.year >= Calendar.getInstance().get(Calendar.YEAR),
        favorite = content.bookmarked,
        genres = content.genres?.filterNotNull()?.joinToString { it.name },
        details = content.countries.joinToString { it.name }
    )
}
