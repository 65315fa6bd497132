package app.interceptor

import app.network.RequestHeaders
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's User-Agent and the guest authorization to every request.
 */
class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        RequestHeaders.INSTANCE.addUserAgent(builder)
        RequestHeaders.INSTANCE.addAuthorization(builder)
        return chain.proceed(builder.build())
    }
}
