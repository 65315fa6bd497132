/*
 * Plays VOD content in VodPlayer under Robolectric, with shadow MediaCodec decoders registered for
 * AVC video and AAC audio so the media3 player can pick them and reach the ready state. Before
 * each test the decoders are registered and a user signs in; open() then goes through
 * Navigator.openVodPlayer from a plain host activity and builds VodPlayer from the intent it
 * started, and ready() waits on the PlayerView's player. Watch progress is written and read
 * through the Koin-provided ApiService, episodes are told apart by media ID, and the side panel
 * reuses one row container for both episodes and settings. Each test tears its controller down
 * with pause, stop and destroy.
 */
package life.com.by.tvplus.screens.player

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import app.api.ApiService
import app.auth.AuthService
import app.prefs.CredentialsStore
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.progress.WatchProgress
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import testing.AppTestRunner
import testing.StandIn
import java.time.Duration
import testing.Screen
import testing.Screen.waitFor

/**
 * The VOD player, opened as the detail screen opens it, playing the stand-in's DASH streams
 * (Robolectric's decoders stand for the device's: they take the samples and give blank output).
 */
@RunWith(AppTestRunner::class)
class VodPlayerTest {
    /**
     * A getter, so ApiService is resolved from Koin on every access and follows the context of the
     * running test.
     */
    private val api get() = GlobalContext.get().get<ApiService>()

    /**
     * Lists a decoder in ShadowMediaCodecList with the given MIME, one profile/level pair and, for
     * video only, the flexible YUV 420 color format, then backs it with a ShadowMediaCodec whose
     * input and output buffers are 64000 bytes each.
     */
    private fun decoder(mime: String, profile: Int, level: Int, outputBytes: Int) {
        val name = "test.decoder.$mime"
        val levels = arrayOf(CodecProfileLevel().also { it.profile = profile; it.level = level })
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }).setProfileLevels(levels)
            .apply { if (mime.startsWith("video")) setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)) }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build())
        // Each input buffer is consumed whole by moving its position to its limit, and the output
        // gets zero bytes up to outputBytes, capped by the space left; with 16 for video and 64000
        // free, 16 zero bytes go out per sample.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(64_000, 64_000) { input, output ->
            input.position(input.limit())
            output.put(ByteArray(minOf(outputBytes, output.remaining())))
        })
    }

    @Before
    fun signIn() = runBlocking {
        // AVC is advertised at High profile, level 5.1, with 16 output bytes; AAC is advertised at
        // LC with level 0 and 4096 output bytes.
        decoder(MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel51, 16)
        decoder(MediaFormat.MIMETYPE_AUDIO_AAC, CodecProfileLevel.AACObjectLC, 0, 4096)
        Screen.signIn("375291234567", "secret")
    }

    /** Opens the player with what the detail screen hands the Navigator. */
    private fun open(type: String, id: String, season: Int, episodeId: String?): ActivityController<VodPlayer> {
        // A bare Activity serves as host so that Navigator starts the player as it would from any
        // screen, and the host's shadow records the intent it started.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator.openVodPlayer(host, type, id, season, episodeId, "Title")
        // That recorded intent, extras included, becomes VodPlayer's launch intent, and setup()
        // runs the player through resume.
        return Robolectric.buildActivity(VodPlayer::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun ready(controller: ActivityController<VodPlayer>): Player {
        val view = controller.get().findViewById<PlayerView>(R.id.player_view)
        // The view may have no player yet, so the wait tolerates null; the !! afterwards holds
        // because READY was seen on a non-null player.
        waitFor("the player is ready") { view.player?.playbackState == Player.STATE_READY }
        return view.player!!
    }

    @Test
    fun filmOpensAtItsSavedProgressWithTheStandInsStream() {
        // Progress 120 is posted, and the position is later expected between 120000 and 125000 ms,
        // so the stored unit is the second and up to five seconds of playback are allowed for.
        runBlocking { api.postWatchProgress(WatchProgress("1003", "1003", "1003", 120)) }
        // The expected URL comes from the API's own dash stream request for 1003 with type
        // "serials", and the loaded media item's URI must equal it.
        val url = runBlocking { api.getStreamUrl("serials", "1003", "dash").url }
        val controller = open("film", "1003", 1, null)
        val player = ready(controller)
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.currentPosition in 120_000L..125_000L)
        // A film has no episode list, so the playlist button stays gone.
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.playlist).visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun pausingPostsTheProgressThatTheStandInThenReturns() {
        val controller = open("film", "1005", 1, null)
        // Seeking to 300000 ms and then pausing must post 300 seconds, which waitFor reads back
        // through getContent for movies/1005.
        ready(controller).seekTo(300_000)
        controller.pause()
        waitFor("the saved progress") { runBlocking { api.getContent("movies", "1005").media.progress } == 300 }
        controller.stop().destroy()
        // Posts 0 for 1005 afterwards, so later reads of this film no longer see 300.
        runBlocking { api.postWatchProgress(WatchProgress("1005", "1005", "1005", 0)) }
    }

    @Test
    fun episodeEndMovesToTheNextEpisode() {
        val controller = open("serial", "2003", 1, "2211")
        val player = ready(controller)
        assertEquals("2211", player.currentMediaItem!!.mediaId)
        // After the seek to 1499000 ms, the wait passes only once the current media ID becomes
        // 2212, which means 2211 has ended and the player has moved on.
        player.seekTo(1_499_000)
        waitFor("the next episode") { player.currentMediaItem!!.mediaId == "2212" }
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutAutoSwitchTheNextEpisodeIsOfferedButNotAfterAFilm() {
        // commit() writes to the default preferences synchronously, so the player already reads
        // autoswitch_episodes as false when it opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("autoswitch_episodes", false).commit()
        val serial = open("serial", "2003", 1, "2212")
        val player = ready(serial)
        player.seekTo(1_439_000)
        // With auto-switching off, playback reaching the end brings up a dialog and the item stays
        // 2212 until the positive button is clicked; after that, 2213 must load and play.
        waitFor("the next-episode question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("2212", player.currentMediaItem!!.mediaId)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the next episode") { player.currentMediaItem!!.mediaId == "2213" && player.isPlaying }
        serial.pause().stop().destroy()
        // Clears the recorded dialogs so the null check below sees only what the film's run shows.
        ShadowDialog.reset()

        val film = open("film", "1008", 1, null)
        val filmPlayer = ready(film)
        filmPlayer.seekTo(5_099_000)
        // The film's playback reaches ENDED, and no dialog may appear for it.
        waitFor("the film's end") { filmPlayer.playbackState == Player.STATE_ENDED }
        assertNull(ShadowDialog.getLatestDialog())
        film.pause().stop().destroy()
    }

    @Test
    fun episodeChosenInThePanelStaysAfterLeavingAndReturning() {
        val controller = open("serial", "2003", 1, "2211")
        val player = ready(controller)
        val activity = controller.get()
        activity.findViewById<View>(R.id.playlist).performClick()
        val rows = activity.findViewById<ViewGroup>(R.id.sideMenuListContainer)
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.tag == "2213" }.performClick()
        waitFor("the chosen episode") { player.currentMediaItem!!.mediaId == "2213" && player.playbackState == Player.STATE_READY }
        player.seekTo(60_000)
        // Stopping without destroy keeps the activity, and the checks keep using the player
        // obtained before the stop; after start and resume, 2213 must still be current, within
        // five seconds past 60000 ms.
        controller.pause().stop()
        controller.start().resume()
        waitFor("the player is ready again") { player.playbackState == Player.STATE_READY }
        assertEquals("2213", player.currentMediaItem!!.mediaId)
        assertTrue(player.currentPosition in 60_000L..65_000L)
        controller.pause().stop().destroy()
    }

    @Test
    fun pinchOutEndingWithASlightInwardStepZooms() {
        val controller = open("film", "1003", 1, null)
        ready(controller)
        val activity = controller.get()
        // Two fingers on a line, spread from 400 to 800 px apart, then drawn 20 px together.
        fun touch(action: Int, vararg xs: Float) {
            val properties = xs.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = xs.map { x -> MotionEvent.PointerCoords().apply { this.x = x; y = 500f; pressure = 1f; size = 1f } }
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.size, properties.toTypedArray(), coords.toTypedArray(),
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 200f)
        // Pointer index 1 is encoded above ACTION_POINTER_INDEX_SHIFT, which marks the second
        // finger as the one going down (and, below, up).
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f, 600f)
        // The finger distance is 400 px at pointer-down, 600 after this move and 800 after the
        // next, then 780 (from 10 to 790), which is the 20 px inward step.
        touch(MotionEvent.ACTION_MOVE, 100f, 700f)
        touch(MotionEvent.ACTION_MOVE, 0f, 800f)
        touch(MotionEvent.ACTION_MOVE, 10f, 790f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f, 790f)
        touch(MotionEvent.ACTION_UP, 10f)
        // After the gesture the view's resize mode is expected to be ZOOM.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.findViewById<PlayerView>(R.id.player_view).resizeMode)
        controller.pause().stop().destroy()
    }

    @Test
    fun sidePanelListsTheEpisodesAndTheSettingsOpenTheTrackChoices() {
        val controller = open("serial", "2003", 1, "2213")
        ready(controller)
        val activity = controller.get()
        val rows = activity.findViewById<ViewGroup>(R.id.sideMenuListContainer)
        // Opening the playlist fills the shared container with one row per episode of season 1,
        // tagged by media ID and kept in order.
        activity.findViewById<View>(R.id.playlist).performClick()
        assertEquals(listOf("2211", "2212", "2213"), (0 until rows.childCount).map { rows.getChildAt(it).tag })
        // The settings button replaces those rows with three rows, tagged video, audio and text.
        activity.findViewById<View>(R.id.settings).performClick()
        assertEquals(listOf("video", "audio", "text"), (0 until rows.childCount).map { rows.getChildAt(it).tag })
        rows.getChildAt(0).performClick()
        // Clicking the video row posts the work that shows a dialog, so the main looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((ShadowDialog.getLatestDialog() as Dialog).isShowing)
        controller.pause().stop().destroy()
    }

    @Test
    fun refusedStreamOrUnknownFilmShowsTheErrorState() {
        // Both IDs must end in the same error state: each gets its own player activity, and its
        // error_group view must become visible.
        for (id in listOf("1010", "9999")) {
            val controller = open("film", id, 1, null)
            val error = controller.get().findViewById<View>(R.id.error_group)
            waitFor("the error state of $id") { error.visibility == View.VISIBLE }
            controller.pause().stop().destroy()
        }
    }
}
