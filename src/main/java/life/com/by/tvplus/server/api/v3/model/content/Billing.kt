/*
 * Holds a billing type, purchase flag and minimum price, kept from code shrinking.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Billing(
    val type: String,
    val purchased: Boolean,
    val minPrice: Float
)
