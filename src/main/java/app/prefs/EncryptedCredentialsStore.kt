/*
 * Implements CredentialsStore over one SharedPreferences file, one key per getter and setter pair.
 * Each setter writes through apply, which queues the disk write but lets later reads in this
 * process see the new value at once. clearCredentials wipes the whole file in one edit.
 */
package app.prefs

import android.content.Context

/**
 * Keeps the credentials in the app's private preferences file, which every instance shares.
 */
class EncryptedCredentialsStore(context: Context) : CredentialsStore {
    private val prefs = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    override fun isLogined() = prefs.getBoolean(LOGINED, false)

    override fun setLogined(logined: Boolean) = prefs.edit().putBoolean(LOGINED, logined).apply()

    /**
     * Passing null to setToken removes the key in SharedPreferences, so this returns null again
     * afterwards.
     */
    override fun getToken(): String? = prefs.getString(TOKEN, null)

    override fun setToken(token: String?) = prefs.edit().putString(TOKEN, token).apply()

    override fun getRefreshToken(): String? = prefs.getString(REFRESH_TOKEN, null)

    override fun setRefreshToken(refreshToken: String?) = prefs.edit().putString(REFRESH_TOKEN, refreshToken).apply()

    override fun getUserId(): String? = prefs.getString(USER_ID, null)

    override fun setUserId(userId: String?) = prefs.edit().putString(USER_ID, userId).apply()

    override fun clearCredentials() = prefs.edit().clear().apply()

    private companion object {
        const val LOGINED = "logined"
        const val TOKEN = "token"
        const val REFRESH_TOKEN = "refresh_token"
        const val USER_ID = "user_id"
    }
}
