/*
 * Page number and page size, carried by the pagination field of SearchRequest.
 */
package life.com.by.tvplus.server.api.v3.model.search

data class Pagination(
    val number: Int,
    val size: Int
)
