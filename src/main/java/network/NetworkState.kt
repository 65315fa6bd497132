package network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the active network is metered (mobile data), read at each call.
 */
class NetworkState(private val context: Context) {
    fun isMetered(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).isActiveNetworkMetered
}
