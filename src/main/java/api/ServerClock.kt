package api

import app.network.ApiConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the API server's clock from the Date header of a HEAD request to the API address.
 */
class ServerClock(private val client: OkHttpClient) {

    /**
     * The server's time in epoch milliseconds, or null when the server cannot be reached or sends
     * no Date header.
     */
    suspend fun getServerTime(): Long? = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(ApiConstants.apiUrl).head().build()).execute()
                .use { response -> response.headers.getDate("Date")?.time }
        } catch (e: Exception) {
            null
        }
    }
}
