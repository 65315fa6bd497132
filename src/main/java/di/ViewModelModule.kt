/*
 * Registers the screens' view models with Koin's viewModel DSL. Each is created through Android's
 * ViewModel machinery and kept per owner, surviving configuration changes, rather than held as an
 * app-wide singleton. Their constructor arguments come by type from the other modules.
 */
package di

import app.compilations2.CompilationsViewModel
import app.purchase.PurchaseViewModel
import app.purchase.SubscriptionsViewModel
import app.settings.parentalcontrol.SettingsViewModel
import life.com.by.tvplus.screens.profile.ProfileViewModel
import signin.SignInViewModel
import app.media.VodPlayerViewModel
import app.viewmodel.ChannelsViewModel
import app.viewmodel.ContentViewModel
import life.com.by.tvplus.FavoriteViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodel.GridViewModel
import viewmodel.MainViewModel

object ViewModelModule {
    private val module = module {
        viewModel { VodPlayerViewModel(get()) }
        viewModel { CompilationsViewModel() }
        viewModel { ChannelsViewModel() }
        viewModel { ContentViewModel() }
        viewModel { GridViewModel(get()) }
        viewModel { FavoriteViewModel() }
        viewModel { MainViewModel(get(), get()) }
        viewModel { SignInViewModel() }
        // get() resolves to the SupportRepository singleton. Fragments that request this with
        // activityViewModel share one instance per activity.
        viewModel { ProfileViewModel(get()) }
        viewModel { SubscriptionsViewModel(get()) }
        viewModel { PurchaseViewModel(get(), get()) }
        viewModel { SettingsViewModel(get()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
