/*
 * Holds the status fields and the access and refresh tokens returned by authentication.
 */
package life.com.by.tvplus.server.api.v3.model.auth

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * None of the four fields has a default, so decoding needs every key present.
 */
@Serializable
@Keep
data class Auth(val code: String,
                val detail: String,
                val access_token: String,
                val refresh_token: String)
