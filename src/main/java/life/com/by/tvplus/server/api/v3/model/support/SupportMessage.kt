/*
 * Carries a support request: the sender's email, the message text, and whether a reply is wanted.
 */
package life.com.by.tvplus.server.api.v3.model.support

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SupportMessage(
    val email: String,
    val message: String,
    val answerRequired: Boolean
)
