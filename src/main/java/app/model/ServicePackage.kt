package app.model

import life.com.by.tvplus.screens.subscriptions.model.Section

/**
 * A subscription package as the package screens show it. A package the user holds has its
 * subscription (hasId), so its check is the expiry check; any other is bought by its key.
 */
data class ServicePackage(
    val id: Int,
    val key: String,
    val title: String,
    val detail: String,
    val price: Float,
    val period: Period.PeriodUnit,
    val purchased: Boolean,
    val showSubtitle: Boolean = false,
    val sections: List<Section> = emptyList(),
) {
    val hasId: Boolean
        get() = purchased

    class Period {
        enum class PeriodUnit { DAY, MONTH }
    }
}
