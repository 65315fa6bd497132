/*
 * Suspending login calls, by phone code or by password, each returning a Result of Auth.
 */
package app.auth

import life.com.by.tvplus.server.api.v3.model.auth.Auth

interface AuthService {
    suspend fun sendCode(phone: String): Result<Auth>

    suspend fun login(username: String, password: String): Result<Auth>
}
