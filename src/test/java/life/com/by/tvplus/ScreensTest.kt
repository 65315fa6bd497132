/*
 * Smoke-tests the whole app: every activity declared in the app's own package is created with a
 * plausible launch intent and must not finish itself. Every file under res/layout is inflated with
 * the app theme. The player, detail and channel screens get intents built the way the app builds
 * them, and any other activity gets a bare explicit intent.
 */
package life.com.by.tvplus

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.api.ServerRepository
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.Tv.ChannelActivityV2
import life.com.by.tvplus.screens.main.MainScreen
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.StandIn
import java.io.File

/**
 * Every activity the manifest names is created, and every layout of the app inflates.
 */
@RunWith(AppTestRunner::class)
class ScreensTest {
    @Test
    fun everyActivityOfTheManifestIsCreated() {
        StandIn.server()
        val app = RuntimeEnvironment.getApplication()
        // Only class names under the package name are kept, which leaves out library activities
        // merged into the manifest; the count of 11 must change whenever an activity is added or
        // removed.
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .map { it.name }.filter { it.startsWith(app.packageName) }
        assertEquals(11, activities.size)
        // The player and the detail page start with what the app's Navigator hands them.
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        // These calls start activities from main rather than creating them; their intents are
        // collected below in the same order.
        Navigator.openVodPlayer(main, "film", "1003", null, "1003", "Film")
        Navigator.openFilmDetail(main, "film", "1001")
        // The channel screen starts with the channel list, as the channel list hands it on.
        val channels = runBlocking { GlobalContext.get().get<ServerRepository>().fetchChannelsWithRetry() }.getOrThrow().channels!!
        // nextStartedActivity pops started intents in order, so the first is the player's and the
        // second the detail page's; the third carries the whole channel list with its first
        // channel selected.
        val intents = listOf(shadowOf(main).nextStartedActivity, shadowOf(main).nextStartedActivity,
            Intent(app, ChannelActivityV2::class.java).putExtra(ChannelActivityV2.ARG_CHANNEL_ID_KEY, channels[0].id)
                .putParcelableArrayListExtra(ChannelActivityV2.ARG_CHANNELS_LIST_KEY, ArrayList(channels)))
        for (name in activities) {
            val intent = intents.firstOrNull { it.component?.className == name } ?: Intent(app, Class.forName(name))
            val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
            // ServerMessageActivity may finish itself during setup; any other activity finishing
            // means it rejected its intent. The activity's name is the assertion message.
            assertFalse(name, activity.isFinishing && name != ServerMessageActivity::class.java.name)
        }
    }

    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The path is resolved against the test process's working directory; if it names no
        // folder, list() returns null and the !! fails the test.
        val layouts = File("../src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        for (layout in layouts) {
            // Each file name is turned back into its resource id; an id of 0 means no such layout
            // is packaged, and inflate then throws.
            val id = context.resources.getIdentifier(layout, "layout", context.packageName)
            // Inflating against a FrameLayout parent without attaching lets the root's layout
            // params resolve as they would in a real container.
            assertTrue(layout, LayoutInflater.from(context).inflate(id, FrameLayout(context), false) != null)
        }
    }
}
