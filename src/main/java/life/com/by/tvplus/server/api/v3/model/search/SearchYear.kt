/*
 * Holds a Period in a var, so it can be replaced after construction.
 */
package life.com.by.tvplus.server.api.v3.model.search

data class SearchYear(
    var period: Period
)
