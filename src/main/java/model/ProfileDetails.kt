package model

import life.com.by.tvplus.server.api.v3.model.user.UserProfileResponse

/**
 * What the profile page shows: the plan, the money on the account (price), the traffic left
 * (remaining) and, when showCost is set, the pay button with the plan's cost.
 */
data class ProfileDetails(
    val tariff: UserProfileResponse.Tariff?,
    val price: Float?,
    val remaining: Long?,
    val showCost: Boolean,
    val cost: Number?,
)

fun UserProfileResponse.toProfileDetails() = ProfileDetails(
    tariff = tariff,
    price = billing?.balance,
    remaining = billing?.traffic,
    showCost = billing?.balance != null,
    cost = tariff?.price,
)
