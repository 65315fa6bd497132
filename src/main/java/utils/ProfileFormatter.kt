/*
 * Turns profile values into display strings. A missing tariff name or price gives an empty string,
 * not null; the price gets two decimals in the default locale, so 9.5 shows as 9.50 or 9,50.
 */
package utils

import android.content.Context
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.user.UserProfileResponse

/**
 * Texts of the profile page's values.
 */
object ProfileFormatter {

    fun formatStatus(tariff: UserProfileResponse.Tariff): String = tariff.name.orEmpty()

    fun formatPlanPrice(tariff: UserProfileResponse.Tariff): String =
        tariff.price?.let { String.format("%.2f", it) }.orEmpty()

    fun formatPrice(price: Float, context: Context): String =
        String.format(context.getString(R.string.purchase_type_cost), price)

    fun formatDate(remaining: Long, context: Context): String =
        "$remaining ${context.getString(R.string.at_max_speed)}"
}
