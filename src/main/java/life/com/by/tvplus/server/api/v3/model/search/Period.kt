/*
 * Float min and max bounds; SearchYear wraps one as its period.
 */
package life.com.by.tvplus.server.api.v3.model.search

data class Period(
    val min: Float,
    val max: Float
)
