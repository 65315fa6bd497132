package app.settings.parentalcontrol

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.prefs.PlaybackSettings
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.profile.ProfileViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Parental control: turns the restriction on or off. The choice is kept in the default
 * preferences; a change marks the parental settings as touched, so the settings page confirms it
 * and the compilations reload.
 */
class ParentalControlFragment : PreferenceFragmentCompat() {

    private val profileViewModel by activityViewModel<ProfileViewModel>()
    private val playbackSettings by inject<PlaybackSettings>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        screen.addPreference(SwitchPreferenceCompat(requireContext()).apply {
            key = KEY_PARENTAL_CONTROL
            setTitle(R.string.pref_parental_control)
            setSummaryOn(R.string.pref_parental_control_on)
            setSummaryOff(R.string.pref_parental_control_off)
            setOnPreferenceChangeListener { _, _ ->
                playbackSettings.setParentalSettTouch(true)
                true
            }
        })
        preferenceScreen = screen
    }

    override fun onResume() {
        super.onResume()
        profileViewModel.selectSection(ProfileViewModel.ProfileUiState.ProfileSection.PARENTAL_CONTROL)
    }

    companion object {
        const val KEY_PARENTAL_CONTROL = PlaybackSettings.PARENTAL_CONTROL_ON
    }
}
