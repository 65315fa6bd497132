/*
 * Holds a genre's numeric id, its display name and a selected flag.
 */
package life.com.by.tvplus.server.api.v3.model.content

data class Genre(
    val id: Int,
    val name: String,
    val selected: Boolean
)
