package life.com.by.tvplus.server.api.v3.model.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The user's profile from GET profile: billing.traffic is the traffic left, billing.balance the
 * money on the account, tariff the user's plan; id and name are the user's.
 */
@Keep
@Serializable
data class UserProfileResponse(
    val billing: Billing?,
    val tariff: Tariff? = null,
    val id: Long? = null,
    val name: String? = null
) {
    @Keep
    @Serializable
    data class Billing(
        val traffic: Long?,
        val balance: Float? = null
    )

    @Keep
    @Serializable
    data class Tariff(
        val name: String?,
        val price: Float?
    )
}
