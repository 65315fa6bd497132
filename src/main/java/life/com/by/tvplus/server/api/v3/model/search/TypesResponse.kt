/*
 * An id and name entry with a mutable isChecked flag that defaults to false.
 */
package life.com.by.tvplus.server.api.v3.model.search

data class TypesResponse(
    val id: Int,
    val name: String,
    var isChecked: Boolean = false
)
