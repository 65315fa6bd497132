/*
 * Serializable pair of flags saying whether an item is purchased and active.
 */
package life.com.by.tvplus.server.api.v3.model.packages

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PurchasedDetail(
  val purchased: Boolean,
  val active: Boolean
)
