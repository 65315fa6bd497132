/*
 * Lets callers edit a Preferences DataStore by copying the current snapshot to mutable
 * preferences, letting transform change it, then storing it.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class FlowCollectHelper {
    companion object {
        /**
         * Java callers can call FlowCollectHelper.edit without going through Companion.
         */
        @JvmStatic
        suspend fun edit(
            dataStore: DataStore<Preferences>,
            transform: suspend (MutablePreferences) -> Unit
        ): Preferences {
            return dataStore.updateData {
                val prefs = it.toMutablePreferences()
                transform.invoke(prefs)
                prefs
            }
        }
    }
}
