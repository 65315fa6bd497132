/*
 * Drives the profile screen under Robolectric and checks what the user would see and where each
 * tap leads. Each test starts signed in, opens the profile through shared steps, reads its visible
 * texts and taps rows by their label. Server data arrives asynchronously, so every check on loaded
 * content is preceded by a waitFor poll. Pages such as settings and subscriptions open as
 * fragments in R.id.container and are popped off the back stack to return to the profile. Film
 * details and grids open as separate activities, so those taps are checked through the intents
 * they start.
 */
package life.com.by.tvplus.screens.profile

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.purchase.ProfileTabsFragment
import app.subscriptions.SubscriptionDetailsFragment
import life.com.by.tvplus.FilmDetailActivity
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.vod.grid.GridScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AccountSteps.openProfile
import testing.Screen.signIn
import testing.AccountSteps.tap
import testing.AccountSteps.texts
import testing.Screen.idle
import testing.Screen.waitFor
import testing.AppTestRunner

/**
 * The profile, opened from the side menu, against the stand-in: its details, its links, the
 * subscription tabs and a package's page.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileTest {
    /**
     * Runs before every test, so each one starts with the same signed-in account and can open the
     * profile directly.
     */
    @Before
    fun signInAsIvan() = signIn("375291234567", "secret")

    @Test
    fun profileShowsTheTariffAndItsLinksOpenTheirScreens() {
        val profile = openProfile()
        // The tariff name comes with the asynchronous profile load; waiting for it first means the
        // assertions below read loaded data, not an empty page.
        waitFor("the tariff shows") { "Стандарт" in texts(profile) }
        assertTrue(texts(profile).toString(), "12.90" in texts(profile) && "10240 MB at full speed" in texts(profile))
        assertEquals("Traffic left", profile.findViewById<TextView>(R.id.value_date).text.toString())
        tap(profile, "Rate the app")
        // nextStartedActivity removes and returns the oldest recorded intent, so each check reads
        // the intent started by the tap just before it.
        assertEquals("market://details?id=life.com.by.tvplus", shadowOf(profile).nextStartedActivity.dataString)
        tap(profile, "Telegram")
        assertEquals("https://t.me/example_channel", shadowOf(profile).nextStartedActivity.dataString)
        tap(profile, "Settings")
        waitFor("the settings page shows") { profile.findViewById<Toolbar>(R.id.toolbar).title == "Settings" }
        // Returns from the settings page to the profile synchronously; without it the
        // Subscriptions row would not be on screen to tap.
        profile.supportFragmentManager.popBackStackImmediate()
        tap(profile, "Subscriptions")
        // The subscriptions page replaces the profile in the same container, so the fragment found
        // there shows which page the tap opened.
        val page = profile.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(page.toString(), page is ProfileTabsFragment)
    }

    @Test
    fun aFailedLoadAfterReturningFromAPageIsToldOnce() {
        val profile = openProfile()
        waitFor("the tariff shows") { "Стандарт" in texts(profile) }
        tap(profile, "Settings")
        waitFor("the settings page shows") { profile.findViewById<Toolbar>(R.id.toolbar).title == "Settings" }
        profile.supportFragmentManager.popBackStackImmediate()
        // Offline, the profile's load fails after its retries.
        shadowOf(profile.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Reloads through the activity's own ViewModel after the return from settings, with the
        // network gone, so the load fails; that failure must then produce exactly one toast.
        profile.getViewModel<ProfileViewModel>().load()
        waitFor("the error") { ShadowToast.shownToastCount() > 0 }
        // Drains pending main-thread work after the first toast, so a second toast from the same
        // failure would already be counted by the assertion below.
        idle()
        assertEquals(profile.getString(R.string.mark_error), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun filmsTabListsItsPackagesAndAPackageShowsItsContents() {
        val profile = openProfile()
        tap(profile, "Subscriptions")
        waitFor("the films tab lists its packages") { "Кино+" in texts(profile) && "Сериалы+" in texts(profile) }
        // Checking that one title is absent makes sure the films tab filters its list instead of
        // showing every package.
        assertTrue(texts(profile).toString(), "Movies and series" in texts(profile) && "Базовый ТВ" !in texts(profile))
        tap(profile, "Сериалы+")
        waitFor("the package's sections show") { "Сериалы" in texts(profile) && "Фильмы" in texts(profile) }
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.container) is SubscriptionDetailsFragment)
        assertEquals("Subscription", profile.findViewById<Toolbar>(R.id.toolbar).title)
        tap(profile, "Тихая гавань")
        // Tapping a title inside the package starts the film detail activity for that content id,
        // rather than opening another fragment.
        val film = shadowOf(profile).nextStartedActivity
        assertEquals(FilmDetailActivity::class.java.name, film.component!!.className)
        assertEquals("1006", film.getStringExtra(FilmDetailActivity.argContentId))
        tap(profile, profile.getString(R.string.show_all_btn))
        val grid = shadowOf(profile).nextStartedActivity
        assertEquals(GridScreen::class.java.name, grid.component!!.className)
        // getIntExtra falls back to 0 when the extra is missing, so the expected 2 also proves the
        // extra was set.
        assertEquals(2, grid.getIntExtra("package_id", 0))
    }
}
