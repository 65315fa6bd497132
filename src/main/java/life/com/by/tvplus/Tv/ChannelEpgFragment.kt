/*
 * Shows one TV channel's header (title, logo, favorite toggle) and its program schedule in a
 * vertical list inside a host activity. The channel arrives as a parcelable argument set by
 * newInstance. On resume, and then every 60 seconds while this channel is the selected one,
 * loadChannel fetches it from ServerRepository. onChannelsLoadSuccess then turns the schedule into
 * ProgramResponse rows, marks live and active rows, stores the content in the activity-scoped
 * ContentViewModel and submits copies to the adapter. The selected-channel id observed from that
 * view model starts or pauses the refresh cycle, and the first successful display scrolls once to
 * the selected or live program.
 */
package life.com.by.tvplus.Tv

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.prefs.CredentialsStore
import app.prefs.EncryptedCredentialsStore
import kotlinx.coroutines.launch
import life.com.by.tvplus.App
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContainerResponse
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import life.com.by.tvplus.server.api.v2.model.Tv.ProgramResponse
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import org.koin.android.ext.android.inject
import app.api.ServerRepository
import app.utils.DimensUtils
import app.viewmodel.ContentViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ChannelEpgFragment : Fragment(), ProgramAdapter.ProgramClickListener {

    /**
     * Period of the refresh cycle, one minute; converted to Long at each postDelayed call.
     */
    private val REFRESH_INTERVAL_MS = 60_000
    /**
     * Item height in dp, used only to derive SCROLL_OFFSET: 44 + 44 / 2 = 66 dp, converted to
     * pixels by DimensUtils.dpToPx before scrolling.
     */
    private val COMP_HEIGHT = 44
    // Смещение скролла: полторы высоты элемента
    private val SCROLL_OFFSET = COMP_HEIGHT + COMP_HEIGHT / 2

    private val serverRepository: ServerRepository by inject()

    // ─── State ───────────────────────────────────────────────────────────────

    private var channel: Channel? = null

    /**
     * Obtained from the activity's ViewModelProvider, so any fragment of the same activity asking
     * for ContentViewModel gets this instance; it supplies the selected channel id and receives
     * favorite changes and loaded content.
     */
    private var contentViewModel: ContentViewModel? = null
    /** Полный список программ канала (для скролла к текущей) */
    private val programs = ArrayList<ProgramResponse>()

    /**
     * Receives this fragment, which implements ProgramAdapter.ProgramClickListener, so row
     * selections reach onProgramSelected.
     */
    private val epgAdapter = ProgramAdapter(this)

    private lateinit var channelLogo: ImageView
    private lateinit var channelName: TextView
    private lateinit var channelFavBtn: ImageView
    private lateinit var epgLoadingProgress: ProgressBar
    private lateinit var epgRecyclerView: RecyclerView
    private var emptyView: View? = null
    private lateinit var epgLayoutManager: LinearLayoutManager

    /**
     * Created in onCreate; only isLogined is read, to decide whether the favorite button is shown.
     */
    private var credentialsStore: CredentialsStore? = null

    // флаг "скролл уже выполнен при первой загрузке"
    private var initialScrollDone = false

    // Таймер обновления EPG (60 сек)
    private val handler = Handler()

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than at field initialisation because requireContext needs the fragment
        // to be attached.
        credentialsStore = EncryptedCredentialsStore(requireContext())
        if (activity != null) {
            contentViewModel = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java)
        }
        if (arguments != null) {
            // Channel stays null without arguments, and onResume, loadChannel, toggleFavorite and
            // dispatchChannelIdChanged dereference it with !!, so the fragment expects newInstance
            // with a non-null channel.
            channel = requireArguments().getParcelable<Channel?>(ARG_CHANNEL_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(
            R.layout.fragment_channel,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending refresh so loadChannel, which reads viewLifecycleOwner, does not run
        // once the view is gone; that property throws when there is no view.
        cancelRefresh()
    }

    /**
     * channelId is ignored; only the program id is forwarded, and only when the host is
     * ChannelActivityV2.
     */
    override fun onProgramSelected(programId: Int, channelId: Int) {

        if (activity is ChannelActivityV2) {
            (activity as ChannelActivityV2).selectProgram(programId)
        }
    }

    override fun onResume() {
        super.onResume()
        // A channel id of 0 skips the fetch on resume.
        if (channel!!.id != 0)
            loadChannel()
    }

    /**
     * Set by dispatchChannelIdChanged; when true, a tick already posted still loads once but does
     * not post itself again.
     */
    private var refreshPaused: Boolean = false
    /**
     * Posts one refresh 60 s ahead; from then on the runnable re-posts itself.
     */
    private fun scheduleRefresh() = let { handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS.toLong()) }
    private fun cancelRefresh() = handler.removeCallbacks(refreshRunnable)

    /**
     * Each tick reloads the channel and re-arms for another 60 s unless paused, looping until
     * cancelRefresh runs or the channel is deselected.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            loadChannel()
            if (!refreshPaused)
                handler.postDelayed(this, REFRESH_INTERVAL_MS.toLong())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Заголовок канала
        channelLogo = view.findViewById(R.id.channel_logo)
        channelName = view.findViewById(R.id.channel_name)
        channelFavBtn = view.findViewById(R.id.fv_btn_channel)
        // Only logged-in users get a visible, clickable favorite button; INVISIBLE keeps its space
        // in the header layout.
        if (credentialsStore!!.isLogined()) {
            channelFavBtn.visibility = View.VISIBLE
            channelFavBtn.setOnClickListener { v: View? -> toggleFavorite() }
        } else {
            channelFavBtn.visibility = View.INVISIBLE
        }
        epgLoadingProgress = view.findViewById(R.id.progress)
        epgRecyclerView = view.findViewById(R.id.epgRecycler)

        // With no item animator, lists resubmitted on every refresh update rows without change
        // animations.
        epgRecyclerView.setItemAnimator(null)
        epgLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        epgRecyclerView.setLayoutManager(epgLayoutManager)
        epgRecyclerView.adapter = epgAdapter
        emptyView = view.findViewById<View>(R.id.empty_view)
        // Observed with the view lifecycle, so callbacks stop when the view is destroyed; each
        // emitted id decides whether this fragment's refresh runs.
        contentViewModel!!.getSelectedIdLiveData().observe(viewLifecycleOwner) { dispatchChannelIdChanged(it) }

        // Fills the header from the argument channel before any network data arrives.
        bindChannelInfo()
    }

    /**
     * Returns -1 when the host is not ChannelActivityV2 or the activity returns null; callers
     * treat both -1 and 0 as no selection.
     */
    fun getSelectedProgramId(): Int {
        return if (activity is ChannelActivityV2) {
            val activity: ChannelActivityV2? = activity as ChannelActivityV2?
            activity?.getCurrentProgramId() ?: -1
        } else
            -1
    }


    /**
     * Scrolls to the selected program if there is one, otherwise to the live one. Example: if
     * programs[5] is live, position 5 goes to the top, then the list moves back 66 dp so about one
     * and a half earlier rows stay visible. initialScrollDone is set only on a match, so a later
     * load tries again when nothing matched.
     */
    private fun scrollOnUiThread() {
        if (programs.size == 0)
            return
        if (getSelectedProgramId() == -1 || getSelectedProgramId() == 0) {
            for (i in programs.indices) {
                if (programs[i].isLive == 1) {
                    epgLayoutManager.scrollToPositionWithOffset(i, 0)
                    // scroll up by one and a half item heights
                    epgRecyclerView.scrollBy(0, (0 - DimensUtils.dpToPx(SCROLL_OFFSET)))
                    initialScrollDone = true
                    return
                }
            }
        } else
            // last selected program
            for (i in programs.indices) {
                if (programs[i].id == getSelectedProgramId()) {
                    epgLayoutManager.scrollToPositionWithOffset(i, 0)
                    // scroll up by one and a half item heights
                    epgRecyclerView.scrollBy(0, (0 - DimensUtils.dpToPx(SCROLL_OFFSET)))
                    initialScrollDone = true
                    return
                }
            }
    }

    /**
     * On this channel's id: runs the first scroll if still pending, unpauses and schedules
     * refresh. On another id: pauses, cancels the pending tick, makes only the live program active
     * and resubmits the list.
     */
    private fun dispatchChannelIdChanged(id: Int) {
        if (id == channel!!.id) {
            if (!initialScrollDone) {
                //auto-scroll first loading
                if (activity != null) requireActivity().runOnUiThread { scrollOnUiThread() }
            }
            refreshPaused = false
            scheduleRefresh()
        } else {
            // another channel selected: stop refreshing, highlight the live program
            refreshPaused = true
            cancelRefresh()
            if (programs.size != 0) {
                for (i in programs.indices) {
                    programs[i].isActive = false
                    if (programs[i].isLive == 1) {
                        programs[i].isActive = true
                    }
                    // Copies are submitted so the adapter's lists share no objects with programs,
                    // whose isActive flags are changed in place.
                    epgAdapter.submitList(programs.map { it.copy() })
                }
            }
        }
    }

    private fun bindChannelInfo() {
        // Without a channel the header stays unbound.
        val channel: Channel = channel ?: return
        channelName.setText(channel.title)
        if (channel.favorite) {
            channelFavBtn.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.ic_favorite))
        } else {
            channelFavBtn.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.ic_not_favorite))
        }
        // Uses the application context, no disk caching, and the launcher icon both as placeholder
        // and on load error.
        Glide.with(App.getAppContext())
            .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform().dontAnimate().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
            .load(channel.icon)
            .into(channelLogo)
    }

    /**
     * Sends the inverted flag to the view model and picks the icon from the old value before
     * replacing channel with a flipped copy, so the next tap toggles back.
     */
    private fun toggleFavorite() {
        contentViewModel!!.setFavorite(channel!!.id, !channel!!.favorite)
        if (channel!!.favorite) {
            channelFavBtn.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.ic_not_favorite))
        } else {
            channelFavBtn.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.ic_favorite))
        }
        channel = channel!!.copy(favorite = !channel!!.favorite)
    }

    // ─── Data loading ────────────────────────────────────────────────────────

    private fun loadChannel() {
        // Runs in the view's lifecycle scope, so it is cancelled with the view; only success is
        // handled, so a failed fetch leaves the current list shown.
        viewLifecycleOwner.lifecycleScope.launch {
            serverRepository.fetchChannelWithRetry(channel!!.id.toString()).onSuccess(::onChannelsLoadSuccess)
        }
    }

    /**
     * Wraps the fetched channel into a ContainerResponse holding one ContentResponse with its
     * programs.
     */
    private fun onChannelsLoadSuccess(channel: Channel) {
        Log.i("EPG", "Channel body")
        var response = ContainerResponse()
        var channelModel = ContentResponse(
            id = channel.id,
            newId = channel.id.toString(),
            url = channel.hlsUrl,
            name = channel.title ?: "",
            description = channel.description ?: "",
            favorite = channel.favorite,
            sdp = channel.sdp ?: "",
            dvrDays = channel.dvr ?: 0,
            logo32x32 = channel.icon ?: "",
            hd = if ((channel.hd != null) && (channel.hd!!)) 1 else 0
        )
        if (channel.programsSchedule != null) {
            for (day in channel.programsSchedule) {
                val dayDate = day.date
                // Current time in seconds, compared with start and finish. Example: start 1000,
                // finish 2000: now 1500 gives isLive 1, isRecorded 0; now 2000 gives both 1, since
                // finish counts for both tests.
                val now = System.currentTimeMillis() / 1000
                for (program in day.programs) {
                    val (programId, name, description, start, finish, filmId, image, _) = program
                    val programModel = ProgramResponse(
                        id = programId,
                        url = image ?: "",
                        channelId = channel.id,
                        title = name ?: "",
                        description = description ?: "",
                        age = filmId?.toInt() ?: 0,
                        start = start.toString(),
                        stop = finish.toString(),
                        isRecorded = if (now >= finish) 1 else 0,
                        isLive = if (start <= now && now <= finish) 1 else 0,
                        stopTimestamp = finish,
                        startTimestamp = start,
                        date = if (dayDate != null) {
                            // day.date is read as milliseconds since the epoch and formatted as
                            // dd/MM/yyyy in the default time zone.
                            val dayStart = Date(dayDate.toLong())
                            SimpleDateFormat("dd/MM/yyyy").format(dayStart)
                        } else {
                            null
                        },
                    )
                    // Each program is appended by copying channelModel with a longer list, keeping
                    // schedule order.
                    channelModel = channelModel.copy(
                        programs = channelModel.programs.orEmpty() + listOf(programModel)
                    )
                }
            }
        }
        // content ends up with exactly one element, the converted channel.
        response = response.copy(content = response.content.orEmpty() + listOf(channelModel))
        // The spinner is hidden on any successful load, whether or not programs exist.
        epgLoadingProgress.visibility = View.GONE
        response.content?.getOrNull(0)?.let { channelContent ->
            if (response.content?.size == 0) {
                // нет телепрограммы
                epgRecyclerView.visibility = View.INVISIBLE
                emptyView!!.visibility = View.VISIBLE
            } else {
                // Only a non-empty schedule is shown; otherwise the empty view appears and the
                // content is still stored in the view model.
                if ((response.content?.getOrNull(0)?.programs != null && response.content?.getOrNull(0)?.programs!!.size != 0)) {
                    //есть телепрограмма
                    programs.clear()
                    programs.addAll(response.content?.getOrNull(0)?.programs ?: emptyList())
                    // Cache size equals the program count, and view types 1 and 2 may each keep up
                    // to 999 recycled views.
                    epgRecyclerView.setItemViewCacheSize(programs.size)
                    epgRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 999)
                    epgRecyclerView.getRecycledViewPool().setMaxRecycledViews(2, 999)
                    // The content is stored in the view model before the list is submitted.
                    contentViewModel!!.putContent(channelContent)
                    // With no selection (-1 or 0) the live program becomes active; otherwise the
                    // program whose id matches the selection. All other rows are cleared, so an
                    // unmatched id leaves no row active.
                    if (getSelectedProgramId() == -1 || getSelectedProgramId() == 0) {
                        //first
                        for (i in programs.indices) {
                            programs[i].isActive = false
                            if (programs[i].isLive == 1) {
                                programs[i].isActive = true
                            }
                        }
                    } else
                    // last selected program
                        for (i in programs.indices) {
                            programs[i].isActive = false
                            if (programs[i].id == getSelectedProgramId()) {
                                programs[i].isActive = true
                            }
                        }
                    // Copies are submitted, as in dispatchChannelIdChanged, so later in-place flag
                    // changes do not touch the adapter's list.
                    epgAdapter.submitList(programs.map { it.copy() })

                    // перейти к текущей программе
                    if (!initialScrollDone) {
                        //auto-scroll first loading
                        if (activity != null) requireActivity().runOnUiThread { scrollOnUiThread() }
                    }
                } else {
                    //нет телепрограммы
                    epgRecyclerView.visibility = View.INVISIBLE
                    emptyView!!.visibility = View.VISIBLE
                    contentViewModel!!.putContent(channelContent)
                }
            }
        } ?: {
            epgRecyclerView.visibility = View.INVISIBLE
            emptyView!!.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The key is prefixed with the class name; onCreate reads the channel back under it.
         */
        private val ARG_CHANNEL_ID = ChannelEpgFragment::class.java.name + ".ARG_CHANNEL_ID"
        /**
         * The only place arguments are set; pass a non-null channel, since the fragment
         * dereferences it with !! later.
         */
        fun newInstance(item: Channel?): Fragment {
            val args = Bundle()
            args.putParcelable(ARG_CHANNEL_ID, item)
            val fragment: Fragment = ChannelEpgFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
