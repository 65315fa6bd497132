/*
 * Shows the channels of one category, taken from a ChannelsViewModel shared with the parent
 * fragment, and opens the channel screen or the sign-in screen when a row or program is picked.
 * onCreate reads the category id and builds the credential store. onViewCreated then wires the
 * views and adapter and collects channelsFlow for as long as the view lives. Each emission that
 * carries channels refills the filtered list, sets which view is visible and calls applyChannels.
 * applyChannels pushes the list into ChannelAdapter and refreshes the program preview of each row
 * that is currently bound, through updateEpg.
 */
package life.com.by.tvplus.Tv

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channels.ChannelAdapter
import app.channels.EpgAdapter
import app.prefs.CredentialsStore
import app.prefs.EncryptedCredentialsStore
import app.seasons.ChannelListener
import app.viewmodel.ChannelsViewModel
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.signin.SignInScreen
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import life.com.by.tvplus.Tv.model.Program
import diff.ChannelsDiffCallback
import diff.EpgDiffCallback
import state.UiState

class TvChannelsFragment : Fragment(), ChannelListener {

    /**
     * Filtered channels for this category, cleared and refilled on every non-empty emission; a
     * copy is sent to ChannelActivityV2 as an ArrayList extra.
     */
    private val channels = mutableListOf<Channel>()
    private var categoryId = 0
    /**
     * Set in onCreate; onProgramSelected dereferences it with !!, so selection callbacks must not
     * arrive before onCreate.
     */
    private var authChecker: CredentialsStore? = null

    private var adapter: ChannelAdapter? = null
    private lateinit var channelsRecycler: RecyclerView
    private var progressBar: ProgressBar? = null
    private var errorView: View? = null
    private var layoutManager: LinearLayoutManager? = null

    private lateinit var refreshAfterError: TextView
    private var emptyView: View? = null

    /**
     * Scoped to the parent fragment, so every child fragment under the same parent shares one view
     * model, with one load state and one set of favorites.
     */
    private val viewModel by viewModels<ChannelsViewModel>(
        ownerProducer =  { requireParentFragment() }
    )

    private val stateFirst = 1
    private val stateSecond = 2
    private val stateThird = 3

    companion object Factory {
        /**
         * Prefixed with the class name so the argument cannot collide with other keys in the
         * bundle.
         */
        private val CATEGORY_ARG_KEY =
            TvChannelsFragment::class.java.name + ".ARG_TV_CATEGORY_ID"

        /**
         * Fragments must be built here; onCreate and onViewCreated call requireArguments, which
         * throws when no arguments were set.
         */
        fun newInstance(categoryId: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt(CATEGORY_ARG_KEY, categoryId)
            val result = TvChannelsFragment()
            result.arguments = bundle
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authChecker = EncryptedCredentialsStore(requireContext())
        categoryId = requireArguments().getInt(CATEGORY_ARG_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_channel, container, false)

    /**
     * If the user is signed in, opens ChannelActivityV2 on the chosen channel and program with the
     * current filtered list; otherwise opens SignInScreen instead.
     */
    override fun onProgramSelected(channelId: Int, programId: Int) {
        if (authChecker!!.isLogined()) {
            val intent = Intent(context, ChannelActivityV2::class.java)
            intent.putExtra(ChannelActivityV2.ARG_CHANNEL_ID_KEY, channelId)
            intent.putExtra(ChannelActivityV2.ARG_SELECTED_PROGRAM_ID_KEY, programId)
            intent.putParcelableArrayListExtra(
                ChannelActivityV2.ARG_CHANNELS_LIST_KEY,
                channels.toCollection(ArrayList())
            )
            // REORDER_TO_FRONT brings an existing ChannelActivityV2 forward instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        } else {
            startActivity(Intent(requireContext(), SignInScreen::class.java))

        }
    }

    /**
     * Same flow as onProgramSelected, but it passes the category id instead of a program id and
     * checks the store for null first.
     */
    override fun onChannelSelected(channel: Channel) {
        if (authChecker != null && authChecker!!.isLogined()) {
            val intent = Intent(context, ChannelActivityV2::class.java)
            intent.putExtra(ChannelActivityV2.ARG_CHANNEL_ID_KEY, channel.id)
            intent.putExtra(ChannelActivityV2.ARG_CATEGORY_ID_KEY, categoryId)
            intent.putParcelableArrayListExtra(
                ChannelActivityV2.ARG_CHANNELS_LIST_KEY,
                channels.toCollection(ArrayList())
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        } else {
            startActivity(Intent(requireContext(), SignInScreen::class.java))

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.loadingProgressBar)
        errorView = view.findViewById(R.id.errorView)
        emptyView = view.findViewById(R.id.noDataView)

        refreshAfterError = view.findViewById(R.id.error_refresh_btn)

        categoryId = requireArguments().getInt(CATEGORY_ARG_KEY)

        // Retry only asks the view model to reload; the result comes back through the channelsFlow
        // collection below.
        refreshAfterError.setOnClickListener { viewModel.loadChannels() }

        channelsRecycler = view.findViewById(R.id.channels_rv)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        channelsRecycler.layoutManager = layoutManager
        // A favorite toggle goes to the shared view model; the updated state returns through the
        // flow, and in the favorites tab (-1) an unfavorited channel drops out of the list.
        adapter = ChannelAdapter(
           this,
           {viewModel.toggleFavorite(it)}
        )
        channelsRecycler.adapter = adapter
        // With no item animator, rows refreshed by notifyItemChanged in applyChannels redraw
        // without the default change animation.
        channelsRecycler.itemAnimator = null


        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never touches released views.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.channelsFlow.collect { state ->
                if (state.channels.isNotEmpty()) {
                    channels.clear()
                    // -1 selects favorites, 0 selects all channels, anything else is a category id
                    when {
                        categoryId == 0 -> channels.addAll(
                            state.channels
                        )
                        categoryId == -1 -> channels.addAll(state.channels.filter { it.favorite })
                        else -> channels.addAll(state.channels.filter { it.categoryId == categoryId})
                    }
                    updateViews(state.status)
                    applyChannels()
                }
            }
        }


    }

    /**
     * Returns early when neither the filter nor the adapter holds a channel; a filter left empty
     * clears the rows the adapter still shows.
     */
    private fun applyChannels() {
        if (channels.size == 0 && adapter!!.channels.isEmpty()) {
            return
        }

        // When the adapter already shows rows, DiffUtil dispatches only the changes between the
        // old and new lists; the first fill uses a full refresh.
        if (adapter!!.channels.isNotEmpty()) {
            val oldChannels = adapter!!.channels
            val diffCallback = ChannelsDiffCallback(oldChannels, channels)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            adapter!!.channels = channels
            diffResult.dispatchUpdatesTo(adapter!!)
        } else {
            adapter!!.channels = channels
            adapter!!.notifyDataSetChanged()
        }

        // read current epg
        for (i in 0 until adapter!!.itemCount) {

            if (adapter!!.getChannel(i).programs.isEmpty()) {
                adapter!!.notifyItemChanged(i)

            } else {
                val channel = adapter!!.getChannel(i)
                val channelId = channel.id
                val programs = adapter!!.getChannel(i).programs.map {
                    it.mapToProgram(channel)
                }
                updateEpg(i, channelId, programs)
            }

        }
    }

    /**
     * Loading shows only the progress bar, and Error shows only the error view. Content shows the
     * list, except in the favorites tab with no channels, where only the empty view is made
     * visible.
     */
    private fun updateViews(state: UiState) {
        if (state == UiState.Loading) {
            emptyView?.visibility = GONE
            channelsRecycler.visibility = GONE
            errorView!!.visibility = GONE
            progressBar!!.visibility = VISIBLE
        } else if (state is UiState.Error) {
            emptyView?.visibility = GONE
            channelsRecycler.visibility = GONE
            errorView?.visibility = VISIBLE
            progressBar!!.visibility = GONE
        } else if (state == UiState.Content){
            // In this branch the recycler, error view and progress bar keep whatever visibility
            // they had before.
            if (categoryId == -1 && channels.isEmpty()) {
                emptyView?.visibility = VISIBLE
            } else {
                emptyView?.visibility = GONE
                channelsRecycler.visibility = VISIBLE
                errorView!!.visibility = GONE
                progressBar!!.visibility = GONE
            }
        }
    }

    /**
     * Refreshes the program preview inside one bound row, using a diff when the row already shows
     * programs.
     */
    private fun updateEpg(position: Int, channelId: Int, programs: List<Program>) {
        // validate pos
        val channel = channels[position]
        // Skips the update if the row at this position now holds a different channel than the
        // caller mapped.
        if (channel.id != channelId) {
            return
        }
        // Only rows with a bound view holder, which are normally the ones on screen, are updated
        // here; other positions return.
        val holder = channelsRecycler.findViewHolderForAdapterPosition(position)
            ?: return
        val epgRecycler: RecyclerView = holder.itemView.findViewById(R.id.channel_epg_preview_list)
        // The cast assumes each channel row's preview list uses EpgAdapter.
        val epgAdapter = epgRecycler.adapter as EpgAdapter
        val oldPrograms = epgAdapter.programs

        // With programs already shown, the new list is mapped again from channel.programs and
        // diffed; otherwise the mapped programs passed in are set and fully redrawn.
        if (oldPrograms?.isNotEmpty() == true) {
            val callback = EpgDiffCallback(
                oldPrograms,
                channel.programs.map { it.mapToProgram(channel) }
            )
            val result = DiffUtil.calculateDiff(callback)
            epgAdapter.programs = channel.programs.map {
                it.mapToProgram(channel)
            }
            result.dispatchUpdatesTo(epgAdapter)
        } else {
            epgAdapter.programs = programs
            epgAdapter.notifyDataSetChanged()
        }

    }
}
