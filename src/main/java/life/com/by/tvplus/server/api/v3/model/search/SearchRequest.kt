/*
 * Search criteria in which every field is nullable, so each filter may be left unset, with nested
 * types for paging, ratings and year.
 */
package life.com.by.tvplus.server.api.v3.model.search

data class SearchRequest(
    val query: String?,
    val models: String?,
    val available: Boolean?,
    val pagination: Pagination?,
    val kinopoiskRating: Rating?,
    val imdbRating: Rating?,
    val searchYear: SearchYear?,
    val countriesIds: List<Int>?,
    val genresIds: List<Int>?,
    val actorsIds: List<Int>?,
    val directorsIds: List<Int>?
)
