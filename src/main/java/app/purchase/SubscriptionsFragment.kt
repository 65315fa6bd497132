/*
 * Shows a vertical list of ServicePackage items for one ContentType taken from the fragment
 * arguments. newInstance stores the type's name, onCreate reads it back, and onViewCreated passes
 * it to the view model's load, sets up the RecyclerView and collects two view model flows while
 * the view is at least STARTED. State values either show the progress bar or hide it and submit
 * the packages to the adapter. Event values either show a toast or, for AccountRoute, drop the
 * push topic, save a side menu category and restart the app.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FrameProgressListBinding
import app.prefs.CredentialsStore
import app.prefs.FilinSettings
import app.model.ServicePackage
import app.ui.packages.SubscriptionsAdapter
import app.ui.HtmlUtils
import app.utils.DimensUtils
import com.google.firebase.messaging.FirebaseMessaging
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.sidemenu.SideMenuCategory

class SubscriptionsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and every read goes through a safe
     * call, so a read outside that window does nothing.
     */
    private var _binding: FrameProgressListBinding? = null
    /**
     * Stays null when the arguments lack the key, and then onViewCreated never calls load.
     */
    private var contentType: ContentType? = null
    private val credentialsStore: CredentialsStore by inject()
    private val settings: FilinSettings by inject()
    private val viewModel: SubscriptionsViewModel by viewModel()

    /**
     * Created with the fragment rather than the view, so one adapter serves every view the
     * fragment creates.
     */
    private val adapter = SubscriptionsAdapter(
        onClick = ::handleOnSubscriptionClick,
    )

    companion object {
        fun newInstance(contentType: ContentType): SubscriptionsFragment {
            return SubscriptionsFragment().apply {
                arguments = Bundle().apply {
                    // The enum name is stored rather than the ordinal, so onCreate can rebuild it
                    // with valueOf.
                    putString("argContentType", contentType.name)
                }
            }
        }

        enum class ContentType {
            VOD,
            TV,
        }
    }

    private fun handleEvent(event: SettingsRoute) {
        when (event) {
            is NotificationsRoute -> {
                HtmlUtils.showToast(requireActivity(), getString(R.string.mark_error))
            }
            is AccountRoute -> {
                credentialsStore.userId?.let {
                    // The user id is used as the messaging topic name. An IllegalArgumentException
                    // is only logged, so the category is still saved and the restart still runs.
                    try { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
                    catch (iae: IllegalArgumentException) {
                        SentryLogcatAdapter.d("SubscriptionsList", iae.stackTraceToString())
                    }
                }
                settings.setLastCategory(SideMenuCategory.AMEDIATEKA.ordinal)
                Navigator.restartApp(requireActivity(), credentialsStore)
            }
        }
    }

    private fun handleOnSubscriptionClick(`package`: ServicePackage) {
        Navigator.openSubscriptionDetails(requireActivity(), R.id.container, `package`.id)
    }

    private fun handleState(state: ContentRoute) {
        when (state) {
            is HelpRoute -> _binding?.progressBar?.visibility = View.VISIBLE
            is PackageListRoute -> {
                _binding?.progressBar?.visibility = View.GONE
                adapter.submitList(state.packages as List<ServicePackage>)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws for a string that is not an enum name, but newInstance only writes valid
        // names.
        arguments?.getString("argContentType")?.let {
            contentType = ContentType.valueOf(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FrameProgressListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every onViewCreated, so a view recreated from the back stack loads again.
        contentType?.let { viewModel.load(it) }

        _binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@SubscriptionsFragment.adapter
            // The 16 dp and 8 dp spacings are converted to pixels for the current screen density.
            addItemDecoration(
                HtmlUtils.VerticalSpacingDecoration(
                    DimensUtils.dpToPx(16, context),
                    DimensUtils.dpToPx(8, context),
                )
            )
        }

        // State and events are collected in separate launches because a collect never returns, so
        // a second collect in the same block would never start. collectLatest cancels a
        // still-running handler when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { handleState(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { handleEvent(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment and its adapter can outlive the view, so both let go of the destroyed
        // views here.
        _binding?.recyclerView?.adapter = null
        _binding = null
    }
}
