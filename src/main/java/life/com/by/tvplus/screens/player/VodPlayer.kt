/*
 * Plays on-demand video in ExoPlayer, either as one media source or as a playlist of episodes.
 * onCreate builds the track selector, the UI helpers and the side panel, and starts traffic
 * polling. initContent then asks the view model for content and feeds each playback state to
 * handleState, which builds sources and creates the player on the first loaded state or swaps
 * items on later ones. The Player.Listener callbacks keep the title, the side panel highlight and
 * the view model's episode id in step with the current item. Position is saved every 15 seconds
 * between onStart and onStop and again on pause, and the player is released in onDestroy.
 */
package life.com.by.tvplus.screens.player

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.analytics.ErrorReporter
import app.api.SupportRepository
import app.binding.DrawerPlayerBinding
import app.media.ContentError
import app.media.LoadingState
import app.media.PlaybackState
import app.media.InvalidCredentials
import app.media.MediaObject
import app.media.MediaSourceFactory
import app.media.NextEpisodeDialog
import app.media.PlayerEvent
import app.media.LoadedState
import app.media.SingleContentLoaded
import app.media.TrackQualityController
import app.media.VodPlayerViewModel
import app.prefs.CredentialsStore
import app.prefs.PlaybackSettings
import app.prefs.PlayerScaleStore
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.com.by.tvplus.R
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered as the player's listener in setupPlayer, so the overridden callbacks below start
 * firing only after the first loaded state.
 */
class VodPlayer : AppCompatActivity(), Player.Listener {

    /**
     * Wraps the same DefaultTrackSelector that the player uses, so its quality changes act on the
     * live player; it is built in onCreate.
     */
    private var trackQualityController: TrackQualityController? = null
    private lateinit var binding: DrawerPlayerBinding
    private lateinit var playPauseBtn: ImageView

    /**
     * Comes from the intent first; reloadMediaSources overwrites it with the playing item's id so
     * that initializePlayer reselects that episode.
     */
    private var selectedEpisodeId: String? = null
    /**
     * Assigned in initContent before any state is collected, so handleState can read it safely.
     */
    private lateinit var movieTitle: String

    private var gestureDetector: ScaleGestureDetector? = null

    /**
     * Stays null until setupPlayer runs; calls through player?. before then do nothing.
     */
    private var player: ExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    private lateinit var playerUiHelper: PlayerControls
    private lateinit var sideMenuManager: SidePanel

    /**
     * Kept so a later SingleContentLoaded state can re-apply the single source without creating
     * the player again.
     */
    private var mediaSource: MediaSource? = null

    private lateinit var title: TextView
    private lateinit var episodesListButton: MaterialButton
    private lateinit var playerSettingsButton: MaterialButton
    private lateinit var drawer: DrawerLayout

    /**
     * Handle for the loop started in onStart; onStop cancels it through cancelPositionUpdater.
     */
    private var positionJob: Job? = null

    private val playerScaleStore: PlayerScaleStore by inject()
    private val errorReporter: ErrorReporter by inject()
    private val credentialsStore: CredentialsStore by inject()
    private val viewModel: VodPlayerViewModel by viewModel()
    private val supportRepository: SupportRepository by inject()
    private val playbackSettings: PlaybackSettings by inject()

    /**
     * Holds null until the first fetch in onCreate completes; the collector ignores null.
     */
    private val trafficFlow = MutableStateFlow<Long?>(null)

    /**
     * Listed in episode order; because setMediaSources receives this same list, an index here
     * equals the player's media item index.
     */
    private var mediaSourceList: List<MediaSource> = ArrayList()

    /**
     * The first callback resumes playback; the second leaves the screen the same way the back
     * button does.
     */
    private val nextEpisodeDialog = NextEpisodeDialog(
        { player?.play() },
        { onBackPressedDispatcher.onBackPressed() }
    )

    /**
     * If trackSelector is null the whole method does nothing; onCreate sets it before any state
     * can arrive.
     */
    private fun setupPlayer() {
        binding.progressBar.visibility = View.INVISIBLE

        trackSelector?.let { selector ->
            player = ExoPlayer.Builder(this).setTrackSelector(selector).build()

            binding.playerView.player = player

            // A non-empty playlist takes precedence over the single source.
            if (mediaSourceList.isNotEmpty()) {
                initializePlayer()
            } else {
                mediaSource?.let {
                    player?.setMediaSource(it)
                }
            }

            // With autoswitch off the player pauses at the end of each item, and
            // onIsPlayingChanged then offers the next episode.
            player?.setPauseAtEndOfMediaItems(!playbackSettings.isAutoswitchEpisodes())
            playerUiHelper.refreshScaleMode()
            // The listener is added before prepare so that the first state and transition
            // callbacks are received.
            player?.addListener(this)
            player?.prepare()
            player?.play()
            // This seeks within whichever item initializePlayer selected, restoring the saved
            // offset there.
            player?.seekTo(viewModel.getPlaybackPosition())
        }
    }

    private fun handleState(state: PlaybackState) {
        when (state) {
            is SingleContentLoaded -> {
                Log.i("VodPlayer", "State: Loaded as single content entity")
                // The first single-content state creates the source and the player; later ones
                // re-apply the stored source and keep the current position.
                if (player == null) {
                    title.text = movieTitle
                    mediaSource = MediaSourceFactory.INSTANCE.createMediaSource(state.content)
                    setupPlayer()
                } else {
                    mediaSource?.let { updateMediaSource(it) }
                }
            }

            is LoadingState -> {
                binding.progressBar.visibility = View.VISIBLE
                Log.i("VodPlayer", "State: Loading")
            }

            is LoadedState -> {
                Log.i("VodPlayer", "State: Loaded as playlist")
                // The list is replaced as a whole rather than edited, so indices stay aligned with
                // the player.
                val list = mutableListOf<MediaSource>()
                list.addAll(MediaSourceFactory.INSTANCE.createMediaSources(state.mediaObjects as List<MediaObject>))
                mediaSourceList = list
                Log.d("VodPlayer", "$list")
                sideMenuManager.setEpisodes(
                    state.mediaObjects,
                    // string resource formatted with the season number
                    getString(
                        R.string.player_episodes_list_title,
                        viewModel.episodeIndex
                    )
                )
                // The first playlist builds the player; a later one swaps the items but keeps the
                // current episode and offset.
                if (player == null) {
                    setupPlayer()
                } else {
                    reloadMediaSources()
                }
            }

            is ContentError -> {
                // The spinner is hidden and the error group is shown; the player stays as it is.
                Log.i("VodPlayer", "State: Error")
                binding.progressBar.visibility = View.INVISIBLE
                binding.group.visibility = View.VISIBLE
            }
        }
    }

    private fun selectEpisodeById(episodeId: String) {
        // Uses a linear search; with no match nothing happens, and with duplicate ids each match
        // seeks, so the last one wins.
        mediaSourceList.forEachIndexed { index, source ->
            if (source.mediaItem.mediaId == episodeId) {
                // C.TIME_UNSET starts the chosen item at its default position rather than at an
                // offset.
                player?.seekTo(
                    index,
                    C.TIME_UNSET
                )
                drawer.closeDrawer(GravityCompat.END) // Close drawer
            }
        }
    }

    /**
     * Example: with ids [a, b, c] and selectedEpisodeId b, it seeks to index 1 and shows b's
     * title; with a null or unknown id it falls back to index 0.
     */
    private fun initializePlayer() {

        player?.setMediaSources(mediaSourceList)

        mediaSourceList.find { it.mediaItem.mediaId == selectedEpisodeId }?.let { selectedSource ->
            val indexOfEpisode = mediaSourceList.indexOf(selectedSource)
            Log.i("VodPlayer", "initializePlayer: seek to index:$indexOfEpisode")

            player?.seekTo(
                indexOfEpisode,
                C.TIME_UNSET
            )

            sideMenuManager.setSelectedIdSilently(selectedSource.mediaItem.mediaId)
            title.text = viewModel.getEpisodeTitle(selectedSource.mediaItem.mediaId)
        } ?: run {
            Log.i("VodPlayer", "initializePlayer: seek first episode")

            player?.seekTo(
                0,
                C.TIME_UNSET
            )

            // first() throws on an empty list; setupPlayer checks for non-empty before calling
            // this method.
            val mediaId = mediaSourceList.first().mediaItem.mediaId
            sideMenuManager.setSelectedIdSilently(mediaId)
            title.text = viewModel.getEpisodeTitle(mediaId)
        }
    }

    /**
     * The type string comes from the side panel callback; without a player no dialog is shown.
     */
    private fun showTrackSelectionDialog(type: String) {
        drawer.closeDrawer(GravityCompat.END) // Close drawer

        player?.let { p ->
            when (type) {
                "video" -> playerUiHelper.showQualityDialog(this, p)
                "audio" -> playerUiHelper.showAudioDialog(this, p)
                "text" -> playerUiHelper.showSubtitleDialog(this, p)
                else -> Log.i("VodPlayer", "Unsupported track type: $type")
            }
        }
    }

    private fun startPositionUpdater() {

        // The job runs on an IO scope that is not tied to the lifecycle, so only
        // cancelPositionUpdater stops it.
        positionJob = CoroutineScope(Dispatchers.IO).launch {

            // The position is read on Main because the player was built and is used on the main
            // thread.
            var playbackPosition = withContext(Dispatchers.Main) {
                player?.currentPosition
            }

            while (true) {

                // The first save happens at once and then every 15 seconds; while the player is
                // null nothing is saved.
                playbackPosition?.let {
                    viewModel.savePlaybackProgress(it)
                }
                delay(15_000)

                playbackPosition = withContext(Dispatchers.Main) {
                    player?.currentPosition
                }
            }
        }
    }

    private fun togglePlayback() {
        // Flips playWhenReady rather than calling play or pause, so a tap during buffering still
        // toggles the intent to play.
        player?.let {
            it.playWhenReady = !it.playWhenReady
        }
    }

    private fun updateMediaSource(mediaSource: MediaSource) {
        Log.d("VodPlayer", "updateMediaSource")
        player?.let { p ->
            val currentPosition = p.currentPosition
            val isPlaying = p.isPlaying
            p.stop()
            p.clearMediaItems()
            p.addMediaSource(0, mediaSource)
            p.prepare()
            p.seekTo(currentPosition)
            // Playback resumes only if it was playing before; a paused player stays paused at the
            // restored offset.
            if (isPlaying) p.playWhenReady = true
        }
    }

    /**
     * Same reset as updateMediaSource, but for the whole episode list: the episode playing becomes
     * the selected one, initializePlayer seeks to it, then seekTo(currentPosition) moves to the old
     * offset within that item.
     */
    private fun reloadMediaSources() {
        Log.d("VodPlayer", "updateMediaSource")
        player?.let { p ->
            val currentPosition = p.currentPosition
            val isPlaying = p.isPlaying
            // The current episode is recorded so that initializePlayer picks it again instead of
            // the intent's episode.
            p.currentMediaItem?.let { selectedEpisodeId = it.mediaId }
            p.stop()
            p.clearMediaItems()
            initializePlayer()
            p.prepare()
            p.seekTo(currentPosition)
            if (isPlaying) p.playWhenReady = true
        }
    }

    private fun cancelPositionUpdater() {
        positionJob?.cancel()
    }

    private fun handleEvent(event: PlayerEvent) {
        // Other event types are ignored; for invalid credentials the whole app is restarted.
        if (event is InvalidCredentials) {
            Log.i("VodPlayer", "Event: Invalid credentials")
            binding.progressBar.visibility = View.INVISIBLE
            Navigator.restartApp(this, credentialsStore)
        }
    }

    private fun initContent() {
        val contentType = intent.getStringExtra("argContentType")
        val contentId = intent.getStringExtra("argContentId")
        // The season defaults to -1 when the extra is absent, and the content id falls back to "1"
        // below.
        val seasonNumber = intent.getIntExtra("argSelectedSeasonNumber", -1)
        movieTitle = intent.getStringExtra("argMovieTitle") ?: ""
        selectedEpisodeId = intent.getStringExtra("argSelectedEpisodeId")
        Log.i("VodPlayer", "Selected episode id: $selectedEpisodeId")

        if (contentType != null) {
            playerUiHelper.onContentTypeChanged(contentType)
            viewModel.fetchMediaContent(contentType, contentId ?: "1", selectedEpisodeId, seasonNumber)
        } else {
            Log.e("VodPlayer", "Content type not passed. Can't fetch media items")
        }

        // Collection stops when the activity leaves STARTED and resumes on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.playbackStateFlow.collect { handleState(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest would cancel unfinished work for an older event, but handleEvent
                // does not suspend, so each event is handled fully.
                viewModel.events.collectLatest { handleEvent(it) }
            }
        }

        // LiveData observation is bound to this activity's lifecycle.
        viewModel.messages.observe(this) {
            playerUiHelper.showMessage(it)
        }
    }

    private fun hideSystemUi() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Hidden bars reappear only briefly after a swipe, and decor-fits is turned off so content
        // draws behind them.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Fires on auto-advance and on manual seeks alike, so the side panel highlight and the title
     * follow the player either way.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        mediaItem?.let {
            Log.i("VodPlayer", "onMediaItemTransition: selected media with id:${it.mediaId}")

            sideMenuManager.highlightEpisode(it.mediaId)
            title.text = viewModel.getEpisodeTitle(it.mediaId)

        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Keeps the screen awake only while video is actually playing.
        binding.playerView.keepScreenOn = isPlaying
        Log.d("onIsPlayingChanged", "player?.currentPosition ${player?.currentPosition}")
        Log.d("onIsPlayingChanged", "player?.duration ${player?.duration}")
        Log.d("onIsPlayingChanged", "player?.contentDuration ${player?.contentDuration}")
        val duration = player?.currentMediaItem?.mediaMetadata?.durationMs
        Log.d("onIsPlayingChanged", "player?.currentMediaItem?.mediaMetadata?.durationMs $duration")

        player?.let {
            // Example: with a next item, a duration of 1,200,000 ms and a position of 1,200,000 ms
            // after the end-of-item pause, the next-episode dialog is shown.
            if (it.hasNextMediaItem() && it.currentPosition >= it.duration) {
                nextEpisodeDialog.show(this)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        Log.d("onPlaybackStateChanged", playbackState.toString())
        if (playbackState == Player.STATE_READY) {
            // Only a playlist (more than one item) reports the current episode id to the view
            // model when it becomes ready.
            if ((player?.mediaItemCount ?: 0) > 1) {
                viewModel.setEpisodeId(player?.currentMediaItem?.mediaId ?: "")
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch goes to the scale detector first; its result is ignored and normal dispatch
        // decides the return value.
        gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the window flags are set before the content is laid
        // out.
        hideSystemUi()
        super.onCreate(savedInstanceState)
        binding = DrawerPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // One selector is shared by the player (in setupPlayer) and by the quality controller.
        val selector = DefaultTrackSelector(this)
        trackSelector = selector
        trackQualityController = TrackQualityController(selector, this)

        playerUiHelper = PlayerControls(binding.playerView, playerScaleStore)
        sideMenuManager = SidePanel(
            binding.navigationView,
            this,
            ::selectEpisodeById,
            ::showTrackSelectionDialog
        ).also { it.addQualityOptions() }

        title = binding.playerView.findViewById(R.id.contentTitle)
        episodesListButton = binding.playerView.findViewById(R.id.playlist)
        playerSettingsButton = binding.playerView.findViewById(R.id.settings)
        playPauseBtn = binding.playerView.findViewById(R.id.exo_play_pause)
        playPauseBtn.setOnClickListener { togglePlayback() }

        drawer = binding.root
        // Locked closed, so swiping cannot open the drawer; only the playlist and settings buttons
        // open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val toolbar = binding.playerView.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Both exits cancel the view model's pending fetch before finishing.
        toolbar.setNavigationOnClickListener {
            viewModel.cancelFetchJob()
            finish()
        }

        binding.imageView.setOnClickListener {
            viewModel.cancelFetchJob()
            finish()
        }

        episodesListButton.setOnClickListener {
            sideMenuManager.setMode(SidePanel.Companion.SidePanelMode.EPISODES_MODE)
            sideMenuManager.scrollToSelected()
            drawer.openDrawer(GravityCompat.END)
        }

        playerSettingsButton.setOnClickListener {
            sideMenuManager.setMode(SidePanel.Companion.SidePanelMode.PREF_MODE)
            drawer.openDrawer(GravityCompat.END)
        }

        gestureDetector = ScaleGestureDetector(this, ZoomGestureListener {
            // A pinch gesture is mapped to a scale mode and applied to the player view.
            playerUiHelper.applyScaleMode(it as ZoomGestureListener.Companion.ScaleMode)
        })

        // Lower the quality once the reported value drops below 500
        lifecycleScope.launch {
            // Nothing here turns low traffic off again once it has been enabled.
            trafficFlow.collect { value ->
                if (value != null && value < 500L) {
                    trackQualityController?.enableLowTraffic()
                }
            }
        }

        // Refresh the traffic usage every 20 minutes while the activity is alive
        lifecycleScope.launch {
            // lifecycleScope also cancels this loop on destroy; the state check ends it at its
            // next wake-up.
            while (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                val usage = supportRepository.fetchTrafficUsage()
                trafficFlow.update { usage }
                delay(20 * 60_000L)
            }
        }

        initContent()
    }

    override fun onDestroy() {
        viewModel.cancelProgressJob()
        super.onDestroy()
        // Released after super.onDestroy; the field itself is not cleared.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        // Progress is saved here as well, so a pause between the 15-second saves keeps the latest
        // offset.
        player?.let {
            viewModel.savePlaybackProgress(it.currentPosition)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Log.e("VodPlayer", "onPlayerError: ${error.message}")
        // Playback errors swap the player view for the error group; the content type falls back to
        // "Unresolved" in the report.
        binding.playerView.isEnabled = false
        binding.group.visibility = View.VISIBLE
        binding.playerView.visibility = View.GONE
        // The id extra is a string; -1 when absent or not a number.
        val contentId = intent.getStringExtra("argContentId")?.toIntOrNull() ?: -1
        errorReporter.reportPlaybackError(
            intent.getStringExtra("argContentType") ?: "Unresolved",
            contentId,
            error
        )
    }

    override fun onStart() {
        // The updater starts before super.onStart; it reads the position only on its first pass,
        // when the player may still be null.
        startPositionUpdater()
        super.onStart()
    }

    override fun onStop() {
        cancelPositionUpdater()
        super.onStop()
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Track changes are forwarded so the quality controller sees the currently available
        // tracks.
        trackQualityController?.onTracksChanged(tracks)
        super.onTracksChanged(tracks)
    }

    companion object
}
