/*
 * Serializable price option holding its title, description, type, price, duration in hours and
 * purchased flag.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PriceResponse(
    val title: String,
    val description: String,
    val type: String,
    val price: Float,
    val durationInHours: Int,
    val purchased: Boolean,
)
