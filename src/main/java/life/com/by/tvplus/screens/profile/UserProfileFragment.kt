/*
 * Profile screen: it inflates a DetailsBinding, fills its text views from the profile details held
 * by the activity-scoped ProfileViewModel, and reacts to one-shot view-model events by restarting
 * the app or showing an error toast. Click listeners on the bound views lead to navigation, a
 * logout flow, or disabling the tapped button. The view model is shared with the host activity, so
 * the section chosen on resume and the profile data are visible to other screens there.
 */
package life.com.by.tvplus.screens.profile

import dialogs.DialogProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.messaging.FirebaseMessaging
import app.binding.DetailsBinding
import events.ProfileEvent
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import model.ProfileDetails
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.prefs.FilinSettings
import app.prefs.CredentialsStore
import ui.sidemenu.SideMenuCategory
import app.ui.HtmlUtils
import utils.ProfileFormatter

class UserProfileFragment : Fragment() {

    private var binding: DetailsBinding? = null
    /**
     * Scoped to the host activity, not this fragment, so the same instance outlives this
     * fragment's view.
     */
    private val viewModel: ProfileViewModel by activityViewModel()
    private val dialogProvider: DialogProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val credentialsStore: CredentialsStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val filinSettings: FilinSettings by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen always marks MAIN as the
        // current section.
        viewModel.selectSection(ProfileViewModel.ProfileUiState.ProfileSection.MAIN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Profile details arrive through LiveData observed with viewLifecycleOwner, so updates
        // stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch() {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.profileDetails().observe(viewLifecycleOwner) { bindProfile(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch() {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection is cancelled when the view drops below STARTED and begins again when
                // it returns, so events are handled only while visible.
                viewModel.events().collect { handleEvent(it) }
            }
        }
        // Each handler below is attached to the view named on its line, whatever that view's name
        // suggests.
        binding?.let {
            it.valueNote.setOnClickListener(::onSubscriptionClick)
            it.labelNote.setOnClickListener(::onPreferencesClick)
            it.labelName.setOnClickListener(::onStoreClick)
            it.valueName.setOnClickListener(::onLogoutClick)
            it.actionButton.setOnClickListener(::disableView)
            it.labelDate.setOnClickListener(::onTelegramClick)
        }
    }

    private fun bindProfile(details: ProfileDetails) {
        // When a source field is null, the matching text is set to null, which clears any earlier
        // value.
        binding?.valueStatus?.text = details.tariff?.let { ProfileFormatter.formatStatus(it) }
        binding?.valuePrice?.text = details.tariff?.let { ProfileFormatter.formatPlanPrice(it) }
        binding?.labelStatus?.text =
            details.price?.let { ProfileFormatter.formatPrice(it, requireContext()) }
        binding?.footerText?.text =
            details.remaining?.let { ProfileFormatter.formatDate(it, requireContext()) }
        // A remaining value under 500 turns two views red: 499 turns them red, while 500 or null
        // leaves their colour as it was. Nothing here changes the colour back.
        if (details.remaining != null && details.remaining!! < 500) {
            binding?.valueDate?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red,
                )
            )
            binding?.footerText?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red,
                )
            )
        }
        // A null cost leaves the button text as it was, but the group is still shown.
        if (details.showCost) {
            details.cost?.let { cost ->
                binding?.actionButton?.text = getString(R.string.profile_title_count, cost.toFloat().toString())
            }
            binding?.detailsGroup?.visibility = View.VISIBLE
        } else {
            binding?.detailsGroup?.visibility = View.GONE
        }
    }

    private fun handleEvent(event: ProfileEvent) {
        // Events other than Restart and Error are ignored.
        when (event) {
            is ProfileEvent.Restart -> Navigator.restartApp(requireActivity(), credentialsStore)

            is ProfileEvent.Error -> HtmlUtils.showToast(
                requireActivity(),
                getString(R.string.mark_error)
            )

            else -> {}
        }
    }

    private fun onStoreClick(view: View) = Navigator.openStore(requireActivity())

    private fun onLogoutClick(view: View) {
        // The block passed here holds the logout steps: unsubscribe from push messages, store a
        // category, then restart.
        dialogProvider.showLogoutDialog(requireActivity()) {
            @Suppress("SENSELESS_COMPARISON")
            credentialsStore.userId?.let { topic ->
                try {
                    // The topic is the stored user id. An IllegalArgumentException is logged with
                    // TAG, and logout continues.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                } catch (exception: IllegalArgumentException) {
                    SentryLogcatAdapter.d(TAG, exception.stackTraceToString())
                }
            }
            // The enum ordinal is stored, so reordering SideMenuCategory changes which category
            // this value selects.
            filinSettings.setLastCategory(
                SideMenuCategory.AMEDIATEKA.ordinal)
            Navigator.restartApp(requireActivity(), credentialsStore)
        }
    }


    private fun disableView(view: View) {
        // Only this fragment's action button uses this handler. Nothing here enables it again.
        view.isEnabled = false
    }

    private fun onTelegramClick(view: View) = Navigator.openTelegram(requireActivity())

    private fun onSubscriptionClick(view: View) {
        // The screen opens in the activity's container view, here and in onPreferencesClick.
        Navigator.openSubscriptions(requireActivity(), R.id.container)
    }

    private fun onPreferencesClick(view: View) {
        Navigator.openPreferences(requireActivity(), R.id.container)
    }

    companion object {
        private const val TAG = "UserProfileScreen"
    }
}
