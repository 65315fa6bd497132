/*
 * Lets an API call go ahead only while the active network reports itself connected; a missing
 * active network also counts as a failure, with an IOException as the error.
 */
package middleware

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException

/**
 * Fails while the device has no network connection.
 */
class NetworkMiddleware(context: Context) : MiddleWare {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isSuccessful() = connectivityManager.activeNetworkInfo?.isConnected == true

    override fun getError(): Exception = IOException("No network connection")
}
