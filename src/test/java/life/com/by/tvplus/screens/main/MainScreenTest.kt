/*
 * Drives MainScreen under Robolectric from the launch intent through its side menu, toolbar,
 * header, offline panel and logout dialog, and identifies each section by the type and tag of the
 * fragment in main_parent_container. Each test first seeds state through the Koin-provided
 * CredentialsStore and FilinSettings or through signIn, then calls start(), which brings up
 * StandIn.server() and builds the activity from the package's launch intent. Asynchronous work is
 * awaited with waitFor on visible texts or fragment state, and idle() flushes the main looper
 * wherever a check follows a posted callback. Started activities are read back one at a time from
 * the shadow's queue of started intents.
 */
package life.com.by.tvplus.screens.main

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.auth.AuthService
import app.compilations2.CompilationsFragment
import app.prefs.CredentialsStore
import app.prefs.FilinSettings
import app.seasons.FavoritesFragment
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.profile.UserProfileScreen
import life.com.by.tvplus.Search.Mobile.SearchActivity
import life.com.by.tvplus.Support.SupportActivity
import life.com.by.tvplus.Tv.TvCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTestRunner
import testing.StandIn
import ui.sidemenu.SideMenuCategory
import testing.Screen.signIn
import testing.Screen.texts
import testing.Screen.waitFor

/**
 * The start: from the manifest's launcher to MainScreen, its side menu, the header and logout,
 * against the stand-in.
 */
@RunWith(AppTestRunner::class)
class MainScreenTest {
    /**
     * These are getters, not stored values, so every access resolves the application and the
     * CredentialsStore again from the Koin context current at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val credentials get() = GlobalContext.get().get<CredentialsStore>()

    @Test
    fun guestStartsOnAmediatekasCompilationsWithoutAccountItems() {
        // A guest starts on Amediateka whatever category was stored.
        GlobalContext.get().get<FilinSettings>().setLastCategory(SideMenuCategory.PREMIER.ordinal)
        val main = start()
        waitFor("Amediateka's compilations") { "Сериалы" in shown(main) }
        assertTrue(fragment(main) is CompilationsFragment && fragment(main)?.tag == "AMEDIATEKA")
        assertEquals(app.getString(R.string.amediateka), main.supportActionBar?.title)
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // The assertion passes only if all three account items (profile, my list, logout) are
        // hidden, because any visible one makes the OR true; the login button must be visible
        // instead.
        assertFalse(menu.findItem(R.id.menu_profile).isVisible || menu.findItem(R.id.menu_mylist).isVisible || menu.findItem(R.id.menu_logout).isVisible)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.login_button).visibility)
        // Offline, the panel with its retry button shows; back online, it goes.
        val panel = main.findViewById<View>(R.id.offline_panel)
        assertEquals(View.GONE, panel.visibility)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Takes the network Robolectric reports as active (the !! fails if there is none) and
        // hands it to every registered callback, so each listener MainScreen registered sees the
        // loss.
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        // The callbacks' effects are posted to the main looper, so the panel is checked only after
        // idle() has run them.
        idle()
        assertEquals(View.VISIBLE, panel.visibility)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        idle()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun signedInUserSeesNameTrafficAndTheLastCategory() {
        // Signing in before start() means MainScreen comes up already authenticated, and here the
        // stored PREMIER category is expected to be honoured.
        signIn("375291234567", "secret")
        GlobalContext.get().get<FilinSettings>().setLastCategory(SideMenuCategory.PREMIER.ordinal)
        val main = start()
        val header = main.findViewById<View>(R.id.user_container)
        waitFor("the user in the header") { "Ivan Petrov" in texts(header) }
        // The initials view holds exactly one text of two letters, kept separate from the header's
        // own texts.
        assertEquals(listOf("IP"), texts(main.findViewById(R.id.user_initials)))
        // The header holds exactly two texts in this order: the name, then the traffic figure
        // joined by a space to the at_max_speed string.
        assertEquals(listOf("Ivan Petrov", "10240 " + app.getString(R.string.at_max_speed)), texts(header))
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        assertTrue(menu.findItem(R.id.menu_profile).isVisible && menu.findItem(R.id.menu_mylist).isVisible && menu.findItem(R.id.menu_logout).isVisible)
        // The section fragment's tag is the category's enum name, so the restored PREMIER section
        // is found by that tag.
        assertEquals("PREMIER", fragment(main)?.tag)
    }

    @Test
    fun signingInElsewhereShowsTheUserWithoutResettingTheSection() {
        StandIn.server()
        // The activity is built only to create(), so the callback below is in place before the
        // later lifecycle steps, and the final check relies on it having recorded the first
        // section as well.
        val controller = Robolectric.buildActivity(MainScreen::class.java).create()
        val main = controller.get()
        val sections = mutableListOf<String?>()
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // Records the tag of every fragment created in the section container; the false
                // argument keeps child fragments out of the list.
                if (f.id == R.id.main_parent_container) sections.add(f.tag)
            }
        }, false)
        controller.start().postCreate(null).resume().visible()
        waitFor("Amediateka's compilations") { "Сериалы" in shown(main) }
        // Signed in on another screen, then back to this one.
        signIn("375291234567", "secret")
        // A full pause and stop, then start and resume, models the return from another screen, and
        // the header must pick up the new user on this path.
        controller.pause().stop().start().resume()
        waitFor("the user in the header") { "Ivan Petrov" in texts(main.findViewById(R.id.user_container)) }
        idle()
        // A single recorded creation shows the header was refreshed without the section fragment
        // being replaced.
        assertEquals(listOf("AMEDIATEKA"), sections)
    }

    @Test
    fun sideMenuAndToolbarOpenEachSection() {
        signIn("375291234567", "secret")
        val main = start()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Each section's first film or compilation from the stand-in; Debug loads nothing.
        val sections = listOf(Triple(R.id.menu_start_v3, "START", "Песочные часы"), Triple(R.id.menu_premier, "PREMIER", "Триллеры"),
            Triple(R.id.menu_wink, "WINK", "Фантастика"), Triple(R.id.menu_amedia, "AMEDIATEKA", "Сериалы"), Triple(R.id.menu_debug, "DEBUG", null))
        // Each triple fires its drawer item programmatically, and the wait then requires a
        // CompilationsFragment with that tag and, when a title is given, that text on screen;
        // DEBUG's null title checks the fragment alone.
        for ((item, tag, title) in sections) {
            menu.performIdentifierAction(item, 0)
            waitFor(tag) { fragment(main) is CompilationsFragment && fragment(main)?.tag == tag && (title == null || title in shown(main)) }
        }
        menu.performIdentifierAction(R.id.menu_mylist, 0)
        waitFor("favourites") { fragment(main) is FavoritesFragment }
        menu.performIdentifierAction(R.id.menu_tv_channels, 0)
        waitFor("TV channels") { fragment(main) is TvCategoriesFragment }
        menu.performIdentifierAction(R.id.menu_profile, 0)
        // nextStartedActivity removes the oldest recorded intent, so each check reads the intent
        // started by the action just before it.
        assertEquals(UserProfileScreen::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        menu.performIdentifierAction(R.id.menu_help, 0)
        assertEquals(SupportActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        menu.performIdentifierAction(R.id.menu_tg, 0)
        val telegram = shadowOf(main).nextStartedActivity
        // The Telegram item must produce a VIEW intent aimed at the t.me host rather than an
        // explicit component.
        assertTrue(telegram.action == Intent.ACTION_VIEW && telegram.data?.host == "t.me")
        // Search sits on the toolbar, so it is clicked through the activity's options menu instead
        // of the drawer.
        shadowOf(main).clickMenuItem(R.id.search)
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun logoutAsksThenClearsTheCredentialsAndRestarts() {
        signIn("375291234567", "secret")
        // A non-default category is stored so that the final checks can show logout resets it to
        // AMEDIATEKA.
        GlobalContext.get().get<FilinSettings>().setLastCategory(SideMenuCategory.WINK.ordinal)
        val main = start()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Cancelled: nothing changes.
        menu.performIdentifierAction(R.id.menu_logout, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(credentials.isLogined)
        menu.performIdentifierAction(R.id.menu_logout, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The second request's dialog is checked for being shown and for its message before it is
        // confirmed.
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.logout_question), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The restart ends with Runtime.exit, which throws under the test runner.
        assertThrows(SecurityException::class.java) { idle() }
        // After the confirmed logout the login flag is false, the token is null and the stored
        // category is back to AMEDIATEKA's ordinal.
        assertFalse(credentials.isLogined)
        assertNull(credentials.token)
        assertEquals(SideMenuCategory.AMEDIATEKA.ordinal, GlobalContext.get().get<FilinSettings>().lastCategory())
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainScreen::class.java.name, restart.component?.className)
        // The restart intent targets MainScreen with both NEW_TASK and CLEAR_TOP; each flag is
        // tested by masking, so other flags may be set too.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aRefusedTokenSignsTheUserOut() {
        // Seeds a signed-in state whose token the StandIn server does not know, and does so before
        // the server starts.
        credentials.setToken("refused")
        credentials.setLogined(true)
        // The stand-in answers an unknown token with 403: the profile fails with a credentials
        // error, which clears the credentials and restarts the app.
        StandIn.server()
        // setup() runs the profile screen through resume, which starts the profile load that then
        // fails.
        val profile = Robolectric.buildActivity(UserProfileScreen::class.java).setup().get()
        // Waits until the store reports logged out; the restart intent and the finishing state are
        // then checked on the profile activity, not on MainScreen.
        waitFor("the sign-out") { !credentials.isLogined }
        assertEquals(MainScreen::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        assertTrue(profile.isFinishing)
    }

    /** Starts the launcher activity the manifest names, as Android does. */
    private fun start(): MainScreen {
        StandIn.server()
        // The package manager resolves the launch intent from the manifest, and asserting its
        // component pins MainScreen as the launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainScreen::class.java.name, launch.component?.className)
        // setup() takes the activity through create, start, postCreate, resume and visible with
        // that intent.
        val main = Robolectric.buildActivity(MainScreen::class.java, launch).setup().get()
        // Returns as soon as any fragment sits in the section container, leaving callers to wait
        // for its content.
        waitFor("a section") { fragment(main) != null }
        return main
    }

    /**
     * Null until a section fragment has been attached to main_parent_container.
     */
    private fun fragment(main: MainScreen) = main.supportFragmentManager.findFragmentById(R.id.main_parent_container)

    /** The texts of the section shown. */
    private fun shown(main: MainScreen) = texts(main.findViewById(R.id.main_parent_container))

    /**
     * Runs every task queued on the main looper so far, including posted callbacks and the work
     * behind dialog clicks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
