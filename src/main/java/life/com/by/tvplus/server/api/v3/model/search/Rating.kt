/*
 * Wraps one float, fullMatch; SearchRequest uses it for both kinopoiskRating and imdbRating.
 */
package life.com.by.tvplus.server.api.v3.model.search

data class Rating(
    val fullMatch: Float
)
