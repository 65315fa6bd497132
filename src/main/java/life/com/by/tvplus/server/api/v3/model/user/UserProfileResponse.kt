package life.com.by.tvplus.server.api.v3.model.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The user's profile from GET profile; only billing.traffic is read (the traffic left).
 */
@Keep
@Serializable
data class UserProfileResponse(
    val billing: Billing?
) {
    @Keep
    @Serializable
    data class Billing(
        val traffic: Long?
    )
}
