/*
 * Plays a TV channel's DASH stream in ExoPlayer and lets the user page through one category's
 * channels and step through their programs. Intent extras supply the channel list, the starting
 * channel and an optional program. The pager selects a channel, the ContentViewModel delivers its
 * programs, loadCurrentProgram picks one, and loadStream builds the source and applies the sign-in
 * and subscription checks. selectedProgramId and firstLoad carry the choice between these steps.
 * Timers and coroutines refresh the progress bar each second, the channel data every ten minutes,
 * the stream hourly and the server time every twenty minutes, and a cast session can take over the
 * current stream.
 */
@file:OptIn(KoinInternalApi::class)

package life.com.by.tvplus.Tv

import android.content.ComponentCallbacks
import androidx.lifecycle.Observer
import app.api.SupportRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.viewpager.widget.ViewPager
import api.ServerClock
import app.api.ServerRepository
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.com.by.tvplus.Analytics.AnalyticsCore
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.player.PlayerControls
import life.com.by.tvplus.screens.player.SidePanel
import life.com.by.tvplus.screens.profile.UserProfileScreen
import life.com.by.tvplus.screens.signin.SignInScreen
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import life.com.by.tvplus.server.api.v2.model.Tv.ProgramResponse
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import logging.logPlaybackError
import app.media.TrackQualityController
import org.koin.android.ext.android.inject
import app.prefs.CredentialsStore
import app.prefs.EncryptedCredentialsStore
import app.prefs.PlaybackSettings
import app.prefs.PlayerScaleStore
import app.viewmodel.ContentViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * loadStream registers this activity as the player's listener, so the Player.Listener overrides
 * below drive the loader, play icons, auto-advance and error handling.
 */
class ChannelActivityV2 : AppCompatActivity(), Player.Listener {

    private lateinit var landControllers: View
    private lateinit var portControllers: View

    private lateinit var portPlayContainer: View
    private lateinit var portPlayIcon: ImageView

    private lateinit var landPlayContainer: View
    private lateinit var landPlayIcon: ImageView

    private lateinit var landPlaySmallContainer: View
    private lateinit var landPlaySmallIcon: ImageView
    private lateinit var landPlayerProgress: SeekBar
    private lateinit var landTimeLeft: TextView

    private lateinit var landFullscreenBtn: View
    private lateinit var playerSettingsButton: MaterialButton

    private val channelsRepository: ServerRepository by inject()
    private lateinit var trackSelector: DefaultTrackSelector
    private var trackManager: TrackQualityController? = null
    /**
     * Set to true by FlagUpdateBlock.
     */
    var flag: Boolean = false
    private var analytics: FirebaseAnalytics? = null
    /**
     * Pager position of channelId inside channels, found by locateCurrentChannel; it keeps its
     * previous value when the id is not in the list.
     */
    private var channelIndex: Int = 0
    /**
     * Category from the intent; fetchChannels keeps only refreshed channels of this category.
     */
    private var categoryId: Int = 0
    private var channelId: Int = 0
    private lateinit var playerView: PlayerView
    private var exoPlayer: ExoPlayer? = null
    private lateinit var exoLoader: ProgressBar
    private lateinit var errorText: TextView
    private lateinit var errorButton: Button
    private lateinit var errorView: View

    /**
     * Both jobs start as plain Job() values, so the cancel methods can run before any refresh has
     * been launched; the start methods replace them.
     */
    private var channelRefreshJob: Job = Job()
    private var hourlyRefreshJob: Job = Job()
    /**
     * A new Timer is created on every start, because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private var progressTimer: Timer? = null
    private var castSession: CastPlayer? = null
    /**
     * Built by loadStream for the cast player; while it is null, a new cast session does nothing.
     */
    private var mediaItem: MediaItem? = null

    private lateinit var playerSideMenu: NavigationView
    private var currentChannel: Channel? = null
    private var currentProgram: ProgramResponse? = null

    private lateinit var drawer: DrawerLayout
    private lateinit var toolbar: Toolbar
    private var appBarLayout: AppBarLayout? = null
    private lateinit var channelName: TextView
    private lateinit var programName: TextView
    private lateinit var channelPager: ViewPager
    private var channelPagerAdapter: ChannelPagerAdapter? = null

    private lateinit var landPrevChannelName: TextView
    private lateinit var landPrevChannelBtn: View
    private lateinit var landNextChannelName: TextView
    private lateinit var landNextChannelBtn: View
    private lateinit var landNextProgramName: TextView
    private lateinit var landNextProgramBtn: View
    private lateinit var landPrevProgramName: TextView
    private lateinit var landPrevProgramBtn: View

    private lateinit var portPlayerProgress: SeekBar
    private lateinit var portTimeLeft: TextView
    private lateinit var portFullscreenBtn: View

    /**
     * Pager order: a channel's index in this list is its pager position.
     */
    private val channels: MutableList<Channel> = ArrayList()
    private var originalChannels: List<Channel> = ArrayList()
    /**
     * Schedule of the current channel, replaced on each ViewModel delivery; program navigation
     * looks entries up here by id.
     */
    private val programs: MutableList<ProgramResponse> = ArrayList()
    /**
     * 0 means follow the live program; a nonzero id asks loadCurrentProgram for that program. It
     * is cleared by onPageSelected and after a fresh load has used it.
     */
    private var selectedProgramId: Int = 0
    /**
     * Starts as null; the collector skips null, so nothing reacts until the first server time
     * arrives.
     */
    private val serverTimeFlow: MutableStateFlow<Long?> = MutableStateFlow(null)
    private val serverClock: ServerClock by inject()
    private lateinit var playerUiHelper: PlayerControls
    private lateinit var sideMenuManager: SidePanel
    /**
     * Set by loadChannel and selectProgram and cleared by loadCurrentProgram. While it is true,
     * content from the ViewModel starts a load; afterwards deliveries only refresh the program
     * list.
     */
    private var firstLoad: Boolean = true
    private var overlayView: View? = null
    private lateinit var mMediaRouteButton: MediaRouteButton
    private var channelViewModel: ContentViewModel? = null
    /**
     * Set when the profile screen is opened from the subscription error; onResume consumes it
     * once.
     */
    private var resumeFromProfile: Boolean = false
    /**
     * Upper bound for the pager's offscreen page limit; shorter channel lists use their own size.
     */
    private val offscreenPageLimit: Int = 6
    private val playbackSettings: PlaybackSettings by inject()
    private val playerScaleStore: PlayerScaleStore by inject()
    /**
     * Created in onCreate; isLogined treats null as signed out.
     */
    private var credentialsStore: CredentialsStore? = null

    // Hands the current stream over to the cast device once a session becomes available
    private val castCallback: SessionAvailabilityListener = object : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            val castPlayer = castSession
            if (castPlayer != null) {
                if (mediaItem != null) {
                    castPlayer.setMediaItem(mediaItem!!)
                    // Continues from the local player's position, then stops the local player so
                    // only the cast device plays.
                    castPlayer.seekTo(exoPlayer!!.currentPosition)
                    castPlayer.prepare()
                    castPlayer.play()
                    exoPlayer?.stop()
                }
            }
        }

        // Losing the session does not hand playback back to the local player.
        override fun onCastSessionUnavailable() {}
    }

    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // A page change always starts from the live program. setupChannelPager saves and
            // restores this value around its own setCurrentItem call, so a program requested in
            // the intent survives.
            selectedProgramId = 0
            loadChannel(position)
        }
    }

    private var seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags seek; updates made by updateProgressUi pass fromUser false and are
            // ignored here.
            if (fromUser) {
                val programResponse = currentProgram
                if (programResponse != null) {
                    if (programResponse.isRecorded == 1 || programResponse.isLive == 1) {
                        // Progress is in seconds from the program start, and the seek target is
                        // clamped to what has aired by the device clock. For a program that
                        // started 600 s ago with the thumb dragged to 900, progressMillis 900000
                        // exceeds elapsed 600000, so it seeks to 600000.
                        val nowMillis = System.currentTimeMillis()
                        val startMillis: Long = programResponse.startTimestamp * 1000
                        val progressMillis = (progress * 1000).toLong()
                        val elapsed = nowMillis - startMillis
                        if (progressMillis > elapsed) {
                            exoPlayer?.seekTo(elapsed)
                        } else {
                            exoPlayer?.seekTo(progressMillis)
                        }
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Stops the once-a-second updates so they do not move the thumb under the finger;
            // onStopTrackingTouch restarts them.
            progressTimer?.cancel()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            startProgressTimer()
        }
    }

    private fun switchControlLayout(fullscreen: Boolean) {
        // Exactly one of the two control sets is visible, and the portrait progress bar follows
        // the portrait controls.
        if (fullscreen) {
            portPlayerProgress.visibility = View.GONE
            portControllers.visibility = View.GONE
            landControllers.visibility = View.VISIBLE
        } else {
            portPlayerProgress.visibility = View.VISIBLE
            portControllers.visibility = View.VISIBLE
            landControllers.visibility = View.GONE
        }
    }

    private fun goToNextChannel() {
        // ViewPager clamps the index to its page range, so at the last channel nothing changes; a
        // real move loads the channel through onPageSelected.
        channelPager.setCurrentItem(channelPager.currentItem + 1)
    }

    private fun goToNextProgram() {
        val programList = programs
        val currentId = currentProgram?.id
        // The current program is looked up by id; if it is missing or is the last entry, nothing
        // happens. A found neighbour becomes selectedProgramId and is loaded without marking a
        // fresh load.
        val index = programList.indexOfFirst { item -> item.id == currentId }
        if (index > -1) {
            val nextId = programList.getOrNull(index + 1)?.id
            if (nextId != null) {
                selectedProgramId = nextId
                loadCurrentProgram()
            }
        }
    }

    private fun goToPreviousChannel() {
        channelPager.setCurrentItem(channelPager.currentItem - 1)
    }

    private fun goToPreviousProgram() {
        val programList = programs
        val currentId = currentProgram?.id
        val index = programList.indexOfFirst { item -> item.id == currentId }
        if (index > -1) {
            // Mirror of goToNextProgram; at the first entry getOrNull(-1) yields null and nothing
            // happens.
            val prevId = programList.getOrNull(index - 1)?.id
            if (prevId != null) {
                selectedProgramId = prevId
                loadCurrentProgram()
            }
        }
    }

    private fun updateProgressUi() {
        val player = exoPlayer ?: return
        val program = currentProgram ?: return
        val startTime = program.startTimestamp
        val totalDuration = program.stopTimestamp - startTime

        // Timestamps are in seconds, so max is the program length and progress is the position
        // divided by 1000. For a live program, time left is length minus position: start 1000,
        // stop 4600 and position 600000 ms give max 3600, progress 600 and R.string.minus followed
        // by formatTime(3000), which is 50:00. Otherwise the player's own duration is used.
        if (program.isLive == 1) {
            portPlayerProgress.max = totalDuration.toInt()
            portPlayerProgress.progress = (player.currentPosition / 1000L).toInt()
            landPlayerProgress.max = totalDuration.toInt()
            landPlayerProgress.progress = (player.currentPosition / 1000L).toInt()
            val timeText = getString(R.string.minus) + formatTime(totalDuration - player.currentPosition / 1000L)
            portTimeLeft.text = timeText
            landTimeLeft.text = timeText
        } else {
            portPlayerProgress.max = totalDuration.toInt()
            portPlayerProgress.progress = (player.currentPosition / 1000L).toInt()
            landPlayerProgress.max = totalDuration.toInt()
            landPlayerProgress.progress = (player.currentPosition / 1000L).toInt()
            val timeText = getString(R.string.minus) + formatTime((player.duration - player.currentPosition) / 1000L)
            portTimeLeft.text = timeText
            landTimeLeft.text = timeText
        }
    }

    private fun releasePlayer() {
        // The timer is stopped first so its task no longer runs. Afterwards exoPlayer is null, and
        // every exoPlayer?. call becomes a no-op.
        cancelProgressTimer()
        if (exoPlayer != null) {
            exoPlayer?.release()
            exoPlayer = null
        }
    }

    private fun locateCurrentChannel() {
        // Linear search by id; this always ends by rebuilding the pager, which starts the channel
        // load.
        for (i in channels.indices) {
            if (channelId == channels[i].id) {
                channelIndex = i
                break
            }
        }
        setupChannelPager()
    }

    fun getTrackManager() = trackManager

    fun getCurrentProgramId(): Int {
        val program = currentProgram
        // Falls back to the requested id before any program has been chosen.
        return if (program != null) program.id else selectedProgramId
    }

    private fun hideSystemUi() {
        // immersive sticky fullscreen
        window.decorView.systemUiVisibility = 5894
    }

    private fun showSignInError() {
        // Only fills the error view; unlike showSubscriptionError it does not pause the player, so
        // loadStream stops it right after.
        errorView.visibility = View.VISIBLE
        errorText.text = getString(R.string.tv_error_text_not_logined)
        errorButton.text = getString(R.string.tv_error_button_not_logined)
        errorButton.setOnClickListener { view -> onErrorSignInClick(view) }
    }

    private fun onErrorSignInClick(view: View) {
        val channelTitle = currentChannel?.title
        AnalyticsCore.authBegin(analytics, getString(R.string.tv_channel), channelTitle, currentChannel?.id ?: 0)
        startSignIn()
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun onPlaySmallClick(view: View) {
        togglePlayback()
    }

    private fun onSettingsClick(view: View) {
        sideMenuManager.setMode(SidePanel.Companion.SidePanelMode.PREF_MODE)
        drawer.openDrawer(GravityCompat.END)
    }

    private fun onNextChannelClick(view: View) {
        goToNextChannel()
    }

    private fun onNextProgramClick(view: View) {
        goToNextProgram()
    }

    private fun onPrevProgramClick(view: View) {
        goToPreviousProgram()
    }

    private fun onPrevChannelClick(view: View) {
        goToPreviousChannel()
    }

    private fun onPortFullscreenClick(view: View) {
        // Only requests the orientation; the control layout follows when the configuration change
        // arrives.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun onLandFullscreenClick(view: View) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun onPortPlayClick(view: View) {
        togglePlayback()
    }

    private fun onLandPlayClick(view: View) {
        togglePlayback()
    }

    private fun showSubscriptionError() {
        // The player is paused, not released, so a later reload can play again; the button leads
        // to the profile screen.
        if (exoPlayer != null) {
            playerView.onPause()
            exoPlayer?.playWhenReady = false
        }
        errorView.visibility = View.VISIBLE
        errorText.text = getString(R.string.tv_error_text_no_subscription)
        errorButton.text = getString(R.string.tv_error_button_no_subscription)
        errorButton.setOnClickListener { view -> onErrorProfileClick(view) }
    }

    private fun onErrorProfileClick(view: View) {
        startActivity(Intent(this, UserProfileScreen::class.java))
        // onResume consumes this flag when the user returns.
        resumeFromProfile = true
    }

    private fun loadStream(restorePosition: Boolean = false) {
        // Captured before the new source replaces the old one, so loadStream(true) can seek back
        // to it.
        val currentPosition = exoPlayer?.currentPosition

        // A program with isLive 0 plays from its own URL; anything else, including a null program,
        // plays the channel's DASH URL. Both get the http: scheme prepended.
        val url = if (currentProgram != null && currentProgram?.isLive == 0) {
            "http:${currentProgram?.url}"
        } else {
            "http:${currentChannel?.dashUrl}"
        }

        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaSource: DashMediaSource =
            DashMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.Builder().setUri(url).build())

        // A separate MediaItem with the title and DASH MIME type, kept for handing over to the
        // cast player.
        mediaItem = MediaItem.Builder()
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(currentChannel?.title)
                    .build()
            )
            .setMimeType("application/dash+xml")
            .setUri(url)
            .build()

        // The rest runs only while a player exists, so after releasePlayer this method only
        // rebuilds mediaItem.
        exoPlayer?.let { player ->
            player.setMediaSource(mediaSource)
            exoPlayer?.addListener(this)
            // prepare runs before the access checks, so a signed-out or unsubscribed user has the
            // source loaded but stopped.
            exoPlayer?.prepare()

            // Checks run in order. Signed out shows the sign-in error. An available channel hides
            // the error and starts only if autostart is enabled. Anything else shows the
            // subscription error. Both error paths stop the player and hide the portrait progress
            // bar.
            if (!isLogined()) {
                showSignInError()
                exoPlayer?.stop()
                playerView.onPause()
                portPlayerProgress.visibility = View.GONE
            } else if (currentChannel != null && currentChannel!!.available) {
                errorView.visibility = View.GONE
                if (playbackSettings.isAutostartTvChannel()) {
                    exoPlayer?.play()
                }
            } else {
                showSubscriptionError()
                exoPlayer?.stop()
                playerView.onPause()
                portPlayerProgress.visibility = View.GONE
            }

            // The progress timer starts here only for a live program that is set to play;
            // otherwise it starts when a seek-bar drag ends.
            if (exoPlayer?.playWhenReady == true && currentProgram != null && currentProgram?.isLive == 1) {
                startProgressTimer()
            }

            if (restorePosition && currentPosition != null) {
                exoPlayer?.seekTo(currentPosition)
            }
            // Each load restarts the hourly countdown, so the stream reloads one hour after the
            // latest load.
            startHourlyRefresh()
        }
    }

    private fun startProgressTimer() {
        cancelProgressTimer()
        progressTimer = Timer()
        // First update after 100 ms, then every 1000 ms, on the Timer's own thread.
        progressTimer!!.scheduleAtFixedRate(ProgressTimerTask(), 100L, 1000L)
    }

    private fun loadCurrentProgram() {
        if (programs.isNotEmpty()) {
            // A nonzero selection picks that program by id; if the id is not in the list,
            // currentProgram is left unchanged. A non-live pick also seeks the player to 0.
            if (selectedProgramId != 0) {
                for (i in programs.indices) {
                    if (programs[i].id == selectedProgramId) {
                        currentProgram = programs[i]
                        if (programs[i].isLive != 1) {
                            exoPlayer?.seekTo(0L)
                        }
                        break
                    }
                }
            } else {
                // With no selection, the last program whose isProgramLive is true wins because the
                // loop does not break; if none is, currentProgram keeps its previous value.
                for (i in programs.indices) {
                    if (programs[i].isProgramLive) {
                        currentProgram = programs[i]
                    }
                }
            }
        } else {
            // With no schedule at all, currentProgram becomes a ProgramResponse built with only
            // the channel's DASH URL.
            currentProgram = ProgramResponse(url = currentChannel?.dashUrl)
        }
        // On a fresh load the selection is used once and then cleared, so the next fresh load
        // follows the live program unless a new id is set.
        if (firstLoad) {
            selectedProgramId = 0
        }
        firstLoad = false
        // currentProgram must be settled first: the stream URL, the titles and the program buttons
        // all read it.
        loadStream()
        updateTitles()
        updateProgramNavigation()
    }

    private fun isLogined(): Boolean {
        val store = credentialsStore
        // Signed in only with a store, a positive isLogined and a non-null token.
        return store != null && store.isLogined() && credentialsStore?.getToken() != null
    }

    private fun loadChannel(position: Int) {
        // Does not start playback itself. It marks a fresh load, shows the loader and asks the
        // ViewModel for the channel's content, and onChannelContent then loads the program.
        // position must be a valid index into channels.
        exoLoader.visibility = View.VISIBLE
        firstLoad = true
        currentChannel = channels[position]
        channelViewModel?.selectId(currentChannel?.id ?: 0)
        updateChannelNavigation()
    }

    private fun advanceToNextProgram() {
        // Called when playback ends; with no current program, or at the last entry, it does
        // nothing.
        for (i in programs.indices) {
            if (currentProgram != null && currentProgram!!.id == programs[i].id) {
                if (i + 1 >= programs.size) {
                    return
                }
                selectedProgramId = programs[i + 1].id
                loadCurrentProgram()
                break
            }
        }
    }

    private fun setFullscreen(fullscreen: Boolean) {
        switchControlLayout(fullscreen)
        // Landscape shows the channel and program names and hides the pager. Portrait hides the
        // names with INVISIBLE, which keeps their layout space, and shows the pager.
        if (fullscreen) {
            hideSystemUi()
            channelName.visibility = View.VISIBLE
            programName.visibility = View.VISIBLE
            channelPager.visibility = View.GONE
        } else {
            showSystemUi()
            channelName.visibility = View.INVISIBLE
            programName.visibility = View.INVISIBLE
            channelPager.visibility = View.VISIBLE
        }
    }

    private fun updateProgramNavigation() {
        val index = programs.indexOfFirst { item -> item.id == currentProgram?.id }
        // Next is offered only when it is live or recorded, previous only when recorded. If the
        // current program is not in the list, both buttons keep their previous state.
        if (index > -1) {
            val nextProgram = programs.getOrNull(index + 1)
            val prevProgram = programs.getOrNull(index - 1)

            if ((nextProgram != null && nextProgram.isLive == 1) ||
                (nextProgram != null && nextProgram.isRecorded == 1)) {
                landNextProgramBtn.visibility = View.VISIBLE
                landNextProgramName.text = nextProgram.title
            } else {
                landNextProgramBtn.visibility = View.GONE
            }

            if (prevProgram != null && prevProgram.isRecorded == 1) {
                landPrevProgramBtn.visibility = View.VISIBLE
                landPrevProgramName.text = prevProgram.title
            } else {
                landPrevProgramBtn.visibility = View.GONE
            }
        }
    }

    private fun updateChannelNavigation() {
        var currentIndex = -1
        for (i in channels.indices) {
            if (currentChannel != null && channels[i].id == currentChannel?.id) {
                currentIndex = i
                break
            }
        }
        // Buttons at either end are dimmed to alpha 0.3 with their names hidden, but they stay
        // clickable. If the current channel is not found, currentIndex -1 dims previous and shows
        // channels[0] as next.
        val prevIndex = currentIndex - 1
        if (prevIndex < 0) {
            landPrevChannelName.visibility = View.INVISIBLE
            landPrevChannelBtn.alpha = 0.3f
        } else {
            landPrevChannelName.visibility = View.VISIBLE
            landPrevChannelName.text = channels[prevIndex].title
            landPrevChannelBtn.alpha = 1.0f
        }

        val nextIndex = currentIndex + 1
        if (nextIndex >= channels.size) {
            landNextChannelName.visibility = View.INVISIBLE
            landNextChannelBtn.alpha = 0.3f
        } else {
            landNextChannelName.visibility = View.VISIBLE
            landNextChannelName.text = channels[nextIndex].title
            landNextChannelBtn.alpha = 1.0f
        }
    }

    private fun updateTitles() {
        // A null channel or program leaves the previous text in place.
        if (currentChannel != null) {
            channelName.text = currentChannel?.title ?: ""
        }
        if (currentProgram != null) {
            programName.text = currentProgram?.title ?: ""
        }
    }

    private fun setupChannelPager() {
        // Pages are appended in list order, so each call needs a fresh adapter, as onCreate and
        // onNewIntent provide.
        for (i in channels.indices) {
            channelPagerAdapter?.let { adapter ->
                val fragment = ChannelEpgFragment.newInstance(channels[i])
                adapter.addPage(fragment, channels[i].title ?: "")
            }
        }
        channelPagerAdapter?.notifyDataSetChanged()
        // Keeps up to 6 neighbouring pages alive; with 4 channels the limit is 4.
        if (channels.size <= offscreenPageLimit) {
            channelPager.offscreenPageLimit = channels.size
        } else {
            channelPager.offscreenPageLimit = offscreenPageLimit
        }
        // When the pager is already on page 0 and the target is 0, setCurrentItem would not fire
        // onPageSelected, so the channel is loaded directly.
        if ((channelPager.currentItem == 0) and (channelIndex == 0)) {
            loadChannel(0)
        } else {
            // onPageSelected clears selectedProgramId during the jump; saving it here keeps the
            // program requested in the intent.
            val programId = selectedProgramId
            channelPager.setCurrentItem(channelIndex)
            selectedProgramId = programId
        }
    }

    private fun showSystemUi() {
        window.decorView.systemUiVisibility = (1280
                or 768
                or 256)
    }

    fun showTrackSelectionDialog(type: String) {
        // Passed to SidePanel as its track callback. It closes the side drawer first and does
        // nothing without a player; types other than video, audio and text are only logged.
        drawer.closeDrawer(GravityCompat.END)
        val player = exoPlayer ?: return
        when (type) {
            "video" -> playerUiHelper.showQualityDialog(this, player)
            "audio" -> playerUiHelper.showAudioDialog(this, player)
            "text" -> playerUiHelper.showSubtitleDialog(this, player)
            else -> Log.i("ChannelsTVPlayer", "Unsupported track type: $type")
        }
    }

    private fun onChannelContent(response: ContentResponse) {
        programs.clear()
        // A null program list from the response becomes an empty one.
        programs.addAll(response.programs ?: emptyList<ProgramResponse>())
        // A live current program is swapped for the first live entry of the new list, so later
        // progress updates use the fresh start and stop times.
        if (currentProgram != null && currentProgram!!.isLive == 1) {
            for (i in programs.indices) {
                if (programs[i].isLive == 1) {
                    currentProgram = programs[i]
                    break
                }
            }
        }
        // Playback starts only on a fresh load; later deliveries for the same channel refresh the
        // data only.
        if (firstLoad) {
            loadCurrentProgram()
        }
    }

    private fun startSignIn() {
        val channelTitle = currentChannel?.title
        AnalyticsCore.authBegin(
            analytics,
            getString(R.string.toolbar_title_tv_channels),
            channelTitle,
            currentChannel?.id ?: 0
        )
        // Request code 123 is matched in onActivityResult.
        startActivityForResult(Intent(this, SignInScreen::class.java), 123)
    }

    private fun startChannelRefresh() {
        cancelChannelRefresh()
        // Runs from onResume until onPause cancels it; the first fetch happens ten minutes after
        // start, not at once.
        channelRefreshJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                delay(10.minutes)
                this@ChannelActivityV2.fetchChannels()
            }
        }
    }

    private suspend fun fetchChannels() {
        // A failed fetch or missing list changes nothing.
        val response = channelsRepository.fetchChannelsWithRetry().getOrNull()
        if (response != null) {
            val list = response.channels
            if (list != null) {
                val filtered = list.filter { item -> item.categoryId == categoryId }
                withContext(Dispatchers.Main) {
                    // Each channel is swapped for the refreshed entry with the same id in this
                    // category. Channels absent from the response stay as they were, and new ones
                    // are not added, so the list length and the pager pages stay the same. The
                    // swap runs on the main thread, where the list is otherwise read.
                    channels.replaceAll { old -> filtered.firstOrNull { item -> item.id == old.id } ?: old }
                }
            }
        }
    }

    private fun startHourlyRefresh() {
        cancelHourlyRefresh()
        hourlyRefreshJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                delay(1.hours)
                withContext(Dispatchers.Main) {
                    // loadStream(true) calls back into startHourlyRefresh, which cancels this job
                    // and launches a new one; the cancelled job ends at its next delay, so one
                    // hourly loop stays active.
                    loadStream(true)
                }
            }
        }
    }

    private fun cancelProgressTimer() {
        progressTimer?.cancel()
    }

    private fun cancelChannelRefresh() {
        channelRefreshJob.cancel()
    }

    private fun cancelHourlyRefresh() {
        hourlyRefreshJob.cancel()
    }

    private fun togglePlayback() {
        exoPlayer?.let { player ->
            player.playWhenReady = !player.playWhenReady
        }
    }

    fun selectProgram(programId: Int) {
        selectedProgramId = programId
        // Marks a fresh load, so loadCurrentProgram applies this id once and then clears it.
        firstLoad = true
        loadCurrentProgram()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Icons reflect the requested state, not whether frames are actually playing; the portrait
        // icon goes through Picasso, the landscape ones are set directly.
        if (playWhenReady) {
            Picasso.get().load(R.drawable.ic_pause_big).into(portPlayIcon)
            landPlayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_big))
            landPlaySmallIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_small))
        } else {
            Picasso.get().load(R.drawable.ic_play_big).into(portPlayIcon)
            landPlayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_big))
            landPlaySmallIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_small))
        }
    }

    /**
     * The checks run while playback is wanted; a pause stays as the user left it. A
     * signed-out user is paused and muted. The ended state moves to the next program. An
     * unavailable channel shows the profile error and is paused and muted.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        val player = exoPlayer ?: return
        if (player.playWhenReady) {
            if (!isLogined()) {
                player.playWhenReady = false
                player.volume = 0.0f
            } else {
                player.volume = 1.0f
                if (playbackState == Player.STATE_ENDED) {
                    advanceToNextProgram()
                }
            }
            if (currentChannel != null && currentChannel!!.available) {
                player.volume = 1.0f
            } else {
                showSubscriptionError()
                player.playWhenReady = false
                playerView.onPause()
                portPlayerProgress.visibility = View.GONE
                player.volume = 0.0f
            }
            // The ready state hides the loader; any other state shows it.
            if (playbackState == Player.STATE_READY) {
                exoLoader.visibility = View.INVISIBLE
            } else {
                exoLoader.visibility = View.VISIBLE
            }
        } else {
            exoLoader.visibility = View.INVISIBLE
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Screen stays awake only while frames are actually playing.
        playerView.keepScreenOn = isPlaying
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful sign-in, the stream reloads so the access checks run again with the
        // new credentials, and the layout is reapplied for the current orientation.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (exoPlayer != null) {
                loadStream()
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setFullscreen(false)
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullscreen(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientations other than landscape and portrait leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true)
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)

        // Created before any stream load, since loadStream checks isLogined.
        credentialsStore = EncryptedCredentialsStore(this)
        analytics = FirebaseAnalytics.getInstance(this)

        mMediaRouteButton = findViewById(R.id.media_route_button)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, mMediaRouteButton)

        val castContext = CastContext.getSharedInstance()
        // Without a shared CastContext, castSession stays null and casting is skipped.
        if (castContext != null) {
            castSession = CastPlayer(castContext)
                .also { castPlayer -> castPlayer.setSessionAvailabilityListener(castCallback) }
        }

        channelViewModel = ViewModelProvider(this).get(ContentViewModel::class.java)
        // Each content delivery goes to onChannelContent while this activity's lifecycle is
        // active.
        channelViewModel?.getContent()
            ?.observe(this) { channel: ContentResponse -> onChannelContent(channel) }

        val extras = intent.extras
        if (extras != null) {
            categoryId = extras.getInt(ARG_CATEGORY_ID_KEY)
            channelId = extras.getInt(ARG_CHANNEL_ID_KEY)
            // A missing list gives an empty channel list.
            val channelsList = extras.getParcelableArrayList<Channel>(ARG_CHANNELS_LIST_KEY)?.toList() ?: emptyList()
            originalChannels = channelsList.toMutableList()
            channels.addAll(channelsList)
            selectedProgramId = extras.getInt(ARG_SELECTED_PROGRAM_ID_KEY)
        }

        appBarLayout = findViewById(R.id.appbar)
        toolbar = findViewById(R.id.toolbar)
        channelName = findViewById(R.id.channel_name)
        programName = findViewById(R.id.program_name)
        playerSideMenu = findViewById(R.id.player_side_menu)

        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }

        toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }

        portControllers = findViewById(R.id.port_controllers)
        portPlayerProgress = findViewById(R.id.port_player_progress)
        portPlayerProgress.setOnSeekBarChangeListener(seekBarListener)
        portTimeLeft = findViewById(R.id.port_time_left)
        landControllers = findViewById(R.id.land_controllers)
        landPlayerProgress = findViewById(R.id.land_player_progress)
        landPlayerProgress.setOnSeekBarChangeListener(seekBarListener)
        landTimeLeft = findViewById(R.id.land_time_left)

        landNextChannelBtn = findViewById(R.id.land_next_channel_btn)
        landNextChannelBtn.setOnClickListener { view -> onNextChannelClick(view) }
        landNextChannelName = findViewById(R.id.land_next_channel_name)
        landNextProgramName = findViewById(R.id.land_next_program_name)
        landNextProgramBtn = findViewById(R.id.land_next_program_btn)
        landNextProgramBtn.setOnClickListener { view -> onNextProgramClick(view) }
        landPrevProgramName = findViewById(R.id.land_prev_program_name)
        landPrevProgramBtn = findViewById(R.id.land_prev_program_btn)
        landPrevProgramBtn.setOnClickListener { view -> onPrevProgramClick(view) }
        landPrevChannelBtn = findViewById(R.id.land_prev_channel_btn)
        landPrevChannelBtn.setOnClickListener { view -> onPrevChannelClick(view) }
        landPrevChannelName = findViewById(R.id.land_prev_channel_name)

        portFullscreenBtn = findViewById(R.id.port_fullscreen_btn)
        portFullscreenBtn.setOnClickListener { view -> onPortFullscreenClick(view) }
        landFullscreenBtn = findViewById(R.id.land_fullscreen_btn)
        landFullscreenBtn.setOnClickListener { view -> onLandFullscreenClick(view) }
        portPlayContainer = findViewById(R.id.port_play_container)
        portPlayContainer.setOnClickListener { view -> onPortPlayClick(view) }
        portPlayIcon = findViewById(R.id.port_play_icon)
        landPlayContainer = findViewById(R.id.land_play_container)
        landPlayContainer.setOnClickListener { view -> onLandPlayClick(view) }
        landPlayIcon = findViewById(R.id.land_play_icon)
        landPlaySmallContainer = findViewById(R.id.land_play_small_container)
        landPlaySmallContainer.setOnClickListener { view -> onPlaySmallClick(view) }
        landPlaySmallIcon = findViewById(R.id.land_play_small_icon)

        overlayView = findViewById(R.id.overlay)
        playerView = findViewById(R.id.channel_player_view)
        playerView.keepScreenOn = true

        // The same track selector feeds TrackQualityController and the player, so quality choices
        // made through the controller apply to this player.
        trackSelector = DefaultTrackSelector(this)
        trackManager = TrackQualityController(trackSelector, this)
        exoPlayer = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()

        playerView.player = exoPlayer
        playerView.useController = true
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        playerSettingsButton = playerView.findViewById(R.id.settings)

        drawer = findViewById(R.id.drawer)
        // Locked closed, the drawer ignores swipes; it opens only from the settings button.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        playerSettingsButton.setOnClickListener { view -> onSettingsClick(view) }

        exoLoader = findViewById(R.id.exo_loader)
        exoLoader.visibility = View.INVISIBLE

        playerUiHelper = PlayerControls(playerView, playerScaleStore)
        // The second callback routes the side panel's track choices to showTrackSelectionDialog;
        // the first one does nothing.
        sideMenuManager = SidePanel(playerSideMenu, this, { }, ::showTrackSelectionDialog)
        sideMenuManager.addQualityOptions()

        errorView = findViewById(R.id.error_view)
        errorText = findViewById(R.id.error_text)
        errorButton = findViewById(R.id.error_button)

        channelPagerAdapter = ChannelPagerAdapter(supportFragmentManager)
        // Must be assigned before setFullscreen below, which changes channelPager's visibility.
        channelPager = findViewById(R.id.channel_pager)
        channelPager.adapter = channelPagerAdapter
        channelPager.addOnPageChangeListener(onPageChangeListener)

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true)
        }

        lifecycleScope.launch {
            // Each new server time goes to LongValueCollector, which may switch the track manager
            // to low traffic.
            serverTimeFlow.collect(LongValueCollector(this@ChannelActivityV2))
        }

        // Refreshes the server time every 20 minutes while the activity is alive
        lifecycleScope.launch {
            // The loop stops once the activity is destroyed, when lifecycleScope is cancelled as
            // well.
            while (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                val serverTime = serverClock.getServerTime()
                serverTimeFlow.update { serverTime }
                delay(1200000L)
            }
        }

        // Runs last, once every view and the player exist, because it starts the channel load
        // chain.
        locateCurrentChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        val castPlayer = castSession
        if (castPlayer != null) {
            // The listener is cleared before release, so no session callback reaches the torn-down
            // activity.
            castPlayer.setSessionAvailabilityListener(null)
            castPlayer.release()
        }
    }

    /**
     * A channel picked in the list while this screen is in the task arrives here (the list starts
     * it with FLAG_ACTIVITY_REORDER_TO_FRONT): the pager is rebuilt for the new list and channel.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val extras = intent.extras ?: return
        categoryId = extras.getInt(ARG_CATEGORY_ID_KEY)
        channelId = extras.getInt(ARG_CHANNEL_ID_KEY)
        selectedProgramId = extras.getInt(ARG_SELECTED_PROGRAM_ID_KEY)
        // The new list replaces the old one, and a fresh adapter is needed because
        // setupChannelPager only appends pages.
        channels.clear()
        channels.addAll(extras.getParcelableArrayList<Channel>(ARG_CHANNELS_LIST_KEY).orEmpty())
        // If channelId is not in the new list, the pager falls back to page 0.
        channelIndex = 0
        // Cleared so the previous channel's program is not carried into the new load.
        currentProgram = null
        channelPagerAdapter = ChannelPagerAdapter(supportFragmentManager)
        channelPager.adapter = channelPagerAdapter
        locateCurrentChannel()
    }

    override fun onPause() {
        super.onPause()
        // Both loops stop while paused. The channel loop restarts in onResume, the hourly one with
        // the next stream load.
        cancelChannelRefresh()
        cancelHourlyRefresh()
    }

    @Keep
    override fun onPlayerError(error: PlaybackException) {
        // Logs the program URL when there is one, else the channel's DASH URL, then stops wanting
        // playback; the player itself is kept.
        val streamUrl = currentProgram?.url ?: currentChannel?.dashUrl
        if (streamUrl != null) {
            logPlaybackError(streamUrl, error)
        }
        exoPlayer?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        startChannelRefresh()
        if (resumeFromProfile) {
            resumeFromProfile = false
            // Shows the overlay once after returning from the profile screen.
            overlayView?.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // After coming back, playback resumes only from the play button or a new autostarting
        // load.
        exoPlayer?.playWhenReady = false
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Forwarded so the quality controller sees the current track groups.
        trackManager?.onTracksChanged(tracks)
        super.onTracksChanged(tracks)
    }

    /**
     * Returns the fragment instances it was given, by position. pages and titles grow together
     * through addPage, so their indexes match; callers add every page, then call
     * notifyDataSetChanged.
     */
    inner class ChannelPagerAdapter(manager: FragmentManager?) :
        FragmentStatePagerAdapter(manager!!) {

        private val pages = mutableListOf<Fragment>()
        private val titles = mutableListOf<String>()

        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

        override fun getItem(position: Int): Fragment = pages[position]

        fun addPage(fragment: Fragment, title: String) {
            pages.add(fragment)
            titles.add(title)
        }
    }

    /**
     * Runs on the Timer thread; the update is posted to the UI thread because it touches views.
     */
    private inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            runOnUiThread {
                updateProgressUi()
            }
        }
    }

    companion object {
        /**
         * Intent keys are the class name plus a suffix; callers must build the intent with these
         * same constants.
         */
        val ARG_CATEGORY_ID_KEY = ChannelActivityV2::class.java.name + ".ARG_CATEGORY_ID"
        val ARG_CHANNEL_ID_KEY = ChannelActivityV2::class.java.name + ".ARG_CHANNEL_ID"
        val ARG_CHANNELS_LIST_KEY = ChannelActivityV2::class.java.name + ".ARG_CHANNELS_LIST"
        val ARG_SELECTED_PROGRAM_ID_KEY = ChannelActivityV2::class.java.name + ".ARG_SELECTED_PROGRAM_ID"

        /**
         * Negative input gives 00:00. Hours appear only when nonzero and wrap at 24: 3725 gives
         * 1:02:05, 125 gives 02:05, and 90000 gives 1:00:00.
         */
        fun formatTime(seconds: Long): String {
            if (seconds < 0L) {
                return String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
            }
            val secs = seconds % 60
            val mins = seconds / 60 % 60
            val hours = seconds / 3600 % 24
            return if (hours > 0L) {
                String.format(Locale.getDefault(), "%d:%02d:%02d", hours, mins, secs)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d", mins, secs)
            }
        }
    }
}

/**
 * Suspending function object that sets the activity's flag to true; the scope argument is not
 * used.
 */
class FlagUpdateBlock(private val channel: ChannelActivityV2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        channel.flag = true
    }
}

/**
 * Function object that accepts a string and does nothing with it.
 */
object IgnoreStringHandler : (String) -> Unit {
    override fun invoke(value: String) = Unit
}


/**
 * Function object that forwards a track type to the activity's showTrackSelectionDialog.
 */
class ShowTrackSelectionRef(private val receiver: ChannelActivityV2) : (String) -> Unit {
    fun invokeShowTrackSelection(trackType: String) {
        receiver.showTrackSelectionDialog(trackType)
    }
    override fun invoke(trackType: String) = invokeShowTrackSelection(trackType)
}

/**
 * Receives serverTimeFlow values. null is skipped, and a value below 500 calls enableLowTraffic on
 * the activity's track manager if it has one; larger values change nothing.
 */
class LongValueCollector(private val channel: ChannelActivityV2) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) = onLongValue(value)

    private fun onLongValue(value: Long?) {
        val latency: Long? = value ?: return

        if (latency!! < 500) {
            channel.getTrackManager()?.enableLowTraffic()
        }
    }
}

/**
 * Observer that passes each value to the wrapped function. Equality and hash follow the wrapped
 * function, so two wrappers of the same function compare equal.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/**
 * Resolves PlaybackSettings from the owner's Koin scope on every call, with the given qualifier
 * and parameters; whether that yields one shared instance depends on the Koin definition.
 */
class InjectPlaybackSettings(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> PlaybackSettings {
    override fun invoke(): PlaybackSettings =
        owner.getKoinScope().get(PlaybackSettings::class, qualifier, parameters)
}

/**
 * Same lookup as InjectPlaybackSettings, for SupportRepository.
 */
class InjectSupportRepository(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> SupportRepository {
    override fun invoke(): SupportRepository =
        owner.getKoinScope().get(SupportRepository::class, qualifier, parameters)
}

/**
 * Same lookup as InjectPlaybackSettings, for PlayerScaleStore.
 */
class InjectPlayerScaleStore(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> PlayerScaleStore {
    override fun invoke(): PlayerScaleStore =
        owner.getKoinScope().get(PlayerScaleStore::class, qualifier, parameters)
}

/**
 * Same lookup as InjectPlaybackSettings, for ServerRepository.
 */
class InjectServerRepository(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> ServerRepository {
    override fun invoke(): ServerRepository =
        owner.getKoinScope().get(ServerRepository::class, qualifier, parameters)
}
