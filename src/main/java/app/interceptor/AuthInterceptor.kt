package app.interceptor

import app.api.ApiService
import app.prefs.CredentialsStore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sends a signed-in user's access token in place of the guest authorization. When the server
 * answers 401 (the token has expired), it trades the refresh token for new tokens through
 * auth/refresh and repeats the request once with them.
 */
class AuthInterceptor(private val credentialsStore: CredentialsStore) : Interceptor, KoinComponent {
    // Looked up on first use: ApiService is built from the client that holds this interceptor.
    private val serverApi: ApiService by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(withToken(chain.request()))
        val refreshToken = credentialsStore.getRefreshToken()
        if (response.code != 401 || refreshToken == null || chain.request().url.encodedPath.endsWith("auth/refresh")) {
            return response
        }
        val auth = serverApi.refreshToken(refreshToken).execute().body() ?: return response
        credentialsStore.setToken(auth.access_token)
        credentialsStore.setRefreshToken(auth.refresh_token)
        response.close()
        return chain.proceed(withToken(chain.request()))
    }

    private fun withToken(request: Request): Request {
        val token = credentialsStore.getToken()
        if (!credentialsStore.isLogined() || token == null) {
            return request
        }
        return request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
