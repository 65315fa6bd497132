/*
 * Publishes whether the device is connected, but listens only while the LiveData has active
 * observers. onActive posts the current state from activeNetworkInfo. On API 24+ it then registers
 * a default-network callback that posts true on onAvailable and false on onLost; below API 24 it
 * registers a CONNECTIVITY_CHANGE receiver that re-reads the state. onInactive undoes the
 * registration. Values go out through postValue, which can be called from any thread.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.lifecycle.LiveData
import io.sentry.android.core.SentryLogcatAdapter

/**
 * 网络状态监听
 */
class NetworkLiveData(private val context: Context) : LiveData<Boolean>() {
    
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    
    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNetworkState()
        }
    }
    
    /**
     * Set by createNetworkCallback each time onActive runs on API 24+, so onInactive can
     * unregister that same instance. It stays null below API 24.
     */
    private var networkCallback : ConnectivityManager.NetworkCallback?=null
    
    override fun onActive() {
        super.onActive()
        // Posting first gives a new observer a value even if no network event follows.
        updateNetworkState()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(createNetworkCallback())
        } else {
            context.registerReceiver(
                networkReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        }
    }
    
    override fun onInactive() {
        super.onInactive()
        // Undoes what onActive registered: the callback, or below API 24 the receiver. An
        // IllegalArgumentException from unregistering is logged and swallowed, so deactivation
        // does not crash.
        try {
            networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) context.unregisterReceiver(networkReceiver)
        }
        catch (e : IllegalArgumentException){
            SentryLogcatAdapter.d("NetworkConnection", "onInactive: $e")
        }
    }
    
    private fun createNetworkCallback() =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                this@NetworkLiveData.postValue(true)
            }
            
            override fun onLost(network: Network) {
                super.onLost(network)
                this@NetworkLiveData.postValue(false)
            }
        }.also { networkCallback = it }
    
    private fun updateNetworkState() {
        // A null activeNetworkInfo means there is no default network, so false is posted.
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        postValue(activeNetworkInfo != null && activeNetworkInfo.isConnected)
    }
}
