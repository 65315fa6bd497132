/*
 * Serializable country record pairing a numeric id with its name.
 */
package life.com.by.tvplus.server.api.v3.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Country(
    val id: Int,
    val name: String,
)
