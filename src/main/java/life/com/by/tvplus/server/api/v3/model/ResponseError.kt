/*
 * Maps an API error body's status_message and status_code keys onto message and status.
 */
package life.com.by.tvplus.server.api.v3.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseError(
    @SerialName("status_message")
    val message: String,
    @SerialName("status_code")
    val status: Int
)
