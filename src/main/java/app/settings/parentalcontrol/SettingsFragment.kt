/*
 * Shows a settings preference screen with a parental-control entry whose enabled state and summary
 * follow the settings view model's state flow. onCreatePreferences finds the entry by key.
 * onCreate starts collecting state. onResume selects the profile section, asks the view model to
 * load, wires the click handler and shows the saved toast when flagged. An initial state disables
 * the entry, and a parental state enables it with an on or off summary.
 */
package app.settings.parentalcontrol

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.prefs.CredentialsStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.profile.ProfileViewModel
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.InitialSettings
import state.ParentalSettings
import state.SettingsState
import app.ui.HtmlUtils

class SettingsFragment : PreferenceFragmentCompat() {
    private var parentalPreference: Preference? = null

    private val profileViewModel by activityViewModel<ProfileViewModel>()
    private val parentalViewModel by viewModel<SettingsViewModel>()
    private val credentialsStore by inject<CredentialsStore>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle collects only while the fragment is at least STARTED and
                // restarts collection on return, and collectLatest cancels an unfinished dispatch
                // when a newer state arrives.
                parentalViewModel.state.collectLatest(::dispatchState)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        profileViewModel.selectSection(ProfileViewModel.ProfileUiState.ProfileSection.SETTINGS)
        parentalViewModel.load()
        // When findPreference found no entry for the key, the null-safe call leaves no listener
        // set.
        parentalPreference?.setOnPreferenceClickListener(::onParentalPreferenceClick)
        // Show the "saved" confirmation only once
        if (parentalViewModel.isParentalSettingsChanged) {
            parentalViewModel.isParentalSettingsChanged = false
            context?.let { HtmlUtils.showToast(it, getString(R.string.parental_settings_saved)) }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_pc_from_settings)
        parentalPreference = findPreference("parental_control")
    }

    private fun onParentalPreferenceClick(preference: Preference): Boolean {
        Navigator.openParentalControl(requireActivity(), R.id.container)
        // Returning true reports the click as handled.
        return true
    }

    private fun dispatchState(state: SettingsState) {
        when (state) {
            is InitialSettings -> applyState(state)
            is ParentalSettings -> {
                parentalPreference?.isEnabled = true
                // For example, a state with on set to true gets the pref_parental_control_on
                // summary, and false gets pref_parental_control_off.
                parentalPreference?.summary = getString(if (state.on) R.string.pref_parental_control_on else R.string.pref_parental_control_off)
            }
            else -> {
            }
        }
    }

    private fun applyState(state: InitialSettings) {
        // The entry stays disabled with a restriction summary until a ParentalSettings state
        // arrives.
        parentalPreference?.isEnabled = false
        parentalPreference?.summary = getString(R.string.adult_restricted)
    }
}
