/*
 * Shows the details of one subscription package: title, description, price label, a subscribe or
 * unsubscribe button and a list of content sections. newInstance stores the package id in the
 * arguments, onCreate reads it back, and onViewCreated passes it to PurchaseViewModel.load. Two
 * coroutines tied to the view lifecycle collect the view model's state flow into renderState and
 * its event flow into handleEvent while the view is at least STARTED. The sections adapter is
 * built in onCreate so that it exists before onViewCreated attaches it and before renderState
 * fills it.
 */
package app.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SectionsAdapter
import app.binding.FrameListWithPanelBinding
import app.prefs.CredentialsStore
import app.prefs.FilinSettings
import app.purchase.AllServicesRoute
import app.purchase.HomeRoute
import app.purchase.PackageRoute
import app.purchase.PurchaseViewModel
import app.purchase.Route
import app.purchase.SearchRoute
import app.purchase.ServicePackageRoute
import app.ui.HtmlUtils
import com.google.firebase.messaging.FirebaseMessaging
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.profile.ProfileViewModel
import life.com.by.tvplus.screens.subscriptions.model.Content
import life.com.by.tvplus.screens.subscriptions.model.Section
import app.model.ServicePackage
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.sidemenu.SideMenuCategory

class SubscriptionDetailsFragment : Fragment() {
    /**
     * Every view access goes through safe calls, so any write made while this is null does
     * nothing.
     */
    private var binding: FrameListWithPanelBinding? = null
    private lateinit var sectionsAdapter: SectionsAdapter
    /**
     * Stays null when the fragment has no arguments; then onViewCreated skips loading and
     * handleShowAllClick passes null to openGrid.
     */
    private var subscriptionId: Int? = null

    private val viewModel: PurchaseViewModel by viewModel<PurchaseViewModel>()
    /**
     * Scoped to the host activity rather than this fragment, so the section chosen in onResume
     * lives on the activity's shared instance.
     */
    private val profileViewModel by activityViewModel<ProfileViewModel>()
    private val credentialsStore by inject<CredentialsStore>()
    private val settings by inject<FilinSettings>()

    companion object {
        // The key must match the one read in onCreate.
        fun newInstance(subscriptionId: Int) =
            SubscriptionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt("subscriptionId", subscriptionId)
                }
            }
    }

    /**
     * Opens the grid with this fragment's subscription id and the section title; the other two
     * arguments are null.
     */
    private fun handleShowAllClick(section: Section) {
        Navigator.openGrid(requireActivity(), null, subscriptionId, null, section.title)
    }

    private fun handleContentClick(content: Content) {
        Navigator.openFilmDetail(requireActivity(), content.type, content.id)
    }

    /**
     * Handles one-off routes: SearchRoute shows a toast and reveals the panel, while HomeRoute
     * unsubscribes from the push topic and restarts the app.
     */
    private fun handleEvent(event: Route) {
        when (event) {
            is SearchRoute -> {
                // The query text is the toast message; a null query falls back to the error
                // string.
                event.query?.let {
                    HtmlUtils.showToast(requireActivity(), it)
                } ?: kotlin.run {
                    HtmlUtils.showToast(requireActivity(), getString(R.string.mark_error))
                }
                // Shows the panel and hides the progress bar, reversing what AllServicesRoute set.
                binding?.includedLayout?.root?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.GONE
            }

            is HomeRoute -> {
                // The user id is the topic name; with no id there is no unsubscribe. An
                // IllegalArgumentException is only logged, so the restart still runs.
                credentialsStore.getUserId()?.let {
                    try {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
                    } catch (e: IllegalArgumentException) {
                        SentryLogcatAdapter.d("SubscriptionDescription", e.stackTrace.contentToString())
                    }
                }
                // Saves the category ordinal before the restart.
                settings.setLastCategory(SideMenuCategory.AMEDIATEKA.ordinal)
                Navigator.restartApp(requireActivity(), credentialsStore)
            }
        }
    }

    private fun renderState(state: PackageRoute) {
        when (state) {
            is ServicePackageRoute -> {
                val servicePackage = state.servicePackage
                // Both subscribing and unsubscribing call checkPurchaseState; the button text is
                // the only difference.
                binding?.includedLayout?.button?.setOnClickListener { viewModel.checkPurchaseState() }
                binding?.includedLayout?.detailText?.text = servicePackage.detail
                binding?.includedLayout?.titleText?.text = servicePackage.title + " \n \n \n \n"
                // Exact float comparison: only a price of exactly 0.0 hides the label, and
                // INVISIBLE keeps its space in the layout.
                if (servicePackage.price == 0.0f) {
                    binding?.includedLayout?.labelText?.visibility = View.INVISIBLE
                } else {
                    binding?.includedLayout?.labelText?.visibility = View.VISIBLE

                    // For example, DAY with price 5.0 formats rub_per_day with 5.0; any other
                    // period leaves the label's previous text unchanged.
                    when (servicePackage.period) {
                        ServicePackage.Period.PeriodUnit.DAY -> {
                            binding?.includedLayout?.labelText?.text = String.format(
                                getString(R.string.rub_per_day),
                                servicePackage.price
                            )
                        }

                        ServicePackage.Period.PeriodUnit.MONTH -> {
                            binding?.includedLayout?.labelText?.text = String.format(
                                getString(R.string.rub_per_month),
                                servicePackage.price
                            )
                        }

                        else -> {}
                    }
                }

                // The purchased flag switches the button text, group visibility, card background
                // and button text colour together.
                if (servicePackage.purchased) {
                    binding?.includedLayout?.button?.text = getString(R.string.subscription_unsubscribe)
                    binding?.includedLayout?.group?.visibility = View.VISIBLE
                    binding?.includedLayout?.root?.setCardBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.brandSecondaryDark))
                    binding?.includedLayout?.button?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.textOnDark))
                } else {
                    binding?.includedLayout?.button?.text = getString(R.string.subscription_subscribe)
                    binding?.includedLayout?.group?.visibility = View.INVISIBLE
                    binding?.includedLayout?.root?.setCardBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.hintTextColor))
                    binding?.includedLayout?.button?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.brandSecondaryDark))
                }

                // Runs after the purchased branch, so it decides the button's final visibility;
                // when shown, the subtitle shows the duplicate message, otherwise it is emptied.
                if (servicePackage.showSubtitle) {
                    binding?.includedLayout?.button?.visibility = View.INVISIBLE
                    binding?.includedLayout?.subtitleText?.text = getString(R.string.subscription_duplicate)
                } else {
                    binding?.includedLayout?.button?.visibility = View.VISIBLE
                    binding?.includedLayout?.subtitleText?.text = ""
                }

                sectionsAdapter.submitList(servicePackage.sections)
                binding?.includedLayout?.root?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.GONE
            }

            is AllServicesRoute -> {
                // Treated as a loading state: the panel is hidden while the progress bar shows.
                binding?.includedLayout?.root?.visibility = View.GONE
                binding?.progressBar?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle exists but lacks the key, getInt yields 0, not null.
        arguments?.let { bundle ->
            subscriptionId = bundle.getInt("subscriptionId")
        }

        // Method references route item clicks back into this fragment's handlers.
        sectionsAdapter = SectionsAdapter(
            ::handleShowAllClick,
            ::handleContentClick
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrameListWithPanelBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a detail or grid screen selects this section
        // again.
        profileViewModel.selectSection(ProfileViewModel.ProfileUiState.ProfileSection.SUBSCRIPTION_DETAILS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts each time the view is created, for example after returning from the back
        // stack.
        subscriptionId?.let { viewModel.load(it) }
        binding?.includedLayout?.root?.isClickable = false
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = sectionsAdapter

        // repeatOnLifecycle cancels collection when the view falls below STARTED and restarts it
        // when it returns; collectLatest drops an unfinished render when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlowView.collectLatest { renderState(it) }
            }
        }

        // A separate coroutine, so events are handled independently of state rendering.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { handleEvent(it) }
            }
        }
    }
}
