/*
 * Wraps a Preferences DataStore and forwards every member to it except updateData, which freezes
 * the transformed preferences before storing them; the suppression gives access to the
 * library-internal freeze.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class DelegatingFlow(private val delegate: DataStore<Preferences>) :
    DataStore<Preferences> by delegate {

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData {
            // The transform must return MutablePreferences, or this cast throws
            // ClassCastException.
            val mutablePrefs = transform(it) as MutablePreferences
            mutablePrefs.freeze()
            mutablePrefs
        }
    }
}
