/*
 * Registers the preference stores as Koin singletons, each built on first request from the context
 * given to Koin's androidContext(). Every injection point of a store therefore shares one
 * instance.
 */
package di

import app.prefs.FilinSettings
import app.prefs.PlaybackSettings
import app.prefs.PlayerScaleStore
import app.prefs.SettingsStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import prefs.ProfilePrefs

object StorageModule {
    private val module = module {
        single { FilinSettings(androidContext()) }
        single { PlaybackSettings(androidContext()) }
        single { PlayerScaleStore(androidContext()) }
        single { SettingsStore(androidContext()) }
        single { ProfilePrefs(androidContext()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
