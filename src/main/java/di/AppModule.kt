/*
 * Registers the app-wide services as Koin singletons that getModule hands out. Each is built once,
 * on first request. Those calling androidContext() need the Android context to have been given to
 * Koin at startup.
 */
package di

import app.analytics.ErrorReporter
import app.core.RootScope
import app.ui.NetworkLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import dialogs.DialogProvider
import network.NetworkState
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import profiles.ProfileSession

object AppModule {
    private val module = module {
        single { ErrorReporter() }
        single { RootScope() }
        single { NetworkState(androidContext()) }
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { ProfileSession() }
        single { NetworkLiveData(androidContext()) }
        single { DialogProvider() }
    }

    @JvmStatic
    fun getModule(): Module = module
}
