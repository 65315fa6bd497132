/*
 * Drives the My list screen of MainScreen under Robolectric for a signed-in user, with favourites
 * marked through the app's own repositories against the StandIn server. Favourites are marked
 * before myList opens the screen; the empty-list test opens it a second time after adding one.
 * Every film or serial marked is recorded in films so that the After step can unmark it, together
 * with channel 3, before the next test runs.
 */
package app.seasons

import android.app.Activity
import android.view.View
import app.api.FavoritesRepository
import app.api.ChannelFavoritesRepository
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.FilmDetailActivity
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppTestRunner
import testing.Screen.signIn
import testing.Screen.texts
import testing.Screen.views
import testing.Screen.waitFor
import testing.StandIn

/**
 * "My list" opened from MainScreen's side menu by a signed-in user, with favourites set on the
 * stand-in as the app sets them.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class FavoritesTest {
    /**
     * Type and id of each favourite this test marks, in the order marked; read by the After step
     * to unmark them.
     */
    private val films = mutableListOf<Pair<String, String>>()

    @Before
    fun signInWithFavourites() {
        StandIn.server()
        signIn("375447654321", "qwerty")
    }

    @After
    fun removeFavourites() = runBlocking<Unit> {
        // Unmarks every recorded favourite with FavoriteParams(false) and always unmarks channel
        // 3, even in tests that never marked it; the results are not checked, so a failed unmark
        // does not fail the test.
        films.forEach { (type, id) -> GlobalContext.get().get<FavoritesRepository>().updateFavorite(id, type, FavoriteParams(false)) }
        GlobalContext.get().get<ChannelFavoritesRepository>().updateFavorite("3", false)
    }

    private fun favourite(type: String, id: String) = runBlocking {
        // Recorded before the request is made, so the After step unmarks it even if the request
        // throws.
        films.add(type to id)
        // getOrThrow makes a failed request fail the test here, rather than later as a missing
        // card.
        GlobalContext.get().get<FavoritesRepository>().updateFavorite(id, type, FavoriteParams(true)).getOrThrow()
    }

    /** MainScreen with My list chosen in the side menu; the tabs' pages in tab order. */
    private fun myList(): Pair<MainScreen, List<androidx.fragment.app.Fragment>> {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the menu action.
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        // Runs the side menu's My list item as a tap would, without opening the drawer.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.menu_mylist, 0)
        // Waits until a FavoritesFragment is resumed; before that, its child pages may not exist
        // yet.
        waitFor("My list") { main.supportFragmentManager.fragments.any { it is FavoritesFragment && it.isResumed } }
        // The tab pages are the child fragments of FavoritesFragment in the order its child
        // fragment manager holds them; the tests index them as films 0, serials 1 and channels 2.
        val tabs = main.supportFragmentManager.fragments.first { it is FavoritesFragment }.childFragmentManager.fragments
        return main to tabs
    }

    @Test
    fun eachTabShowsItsOneFavourite() {
        favourite("movies", "1005")
        favourite("serials", "2003")
        runBlocking { GlobalContext.get().get<ChannelFavoritesRepository>().updateFavorite("3", true) }
        val (main, pages) = myList()
        val tabs = main.findViewById<TabLayout>(R.id.fav_tabs)
        // Tab titles are compared with the string resources, so the check follows whatever text
        // the resources hold.
        assertEquals(listOf(R.string.fav_tab_movies, R.string.fav_tab_series, R.string.fav_tab_channels).map(main::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Only FavoritesVodFragment pages are waited on for cards; the channels page passes here
        // and is waited on separately below.
        waitFor("the cards") { pages.all { texts(it.requireView(), R.id.movieName).isNotEmpty() || it !is FavoritesVodFragment } }
        assertEquals(listOf("Смех и грех"), texts(pages[0].requireView(), R.id.movieName))
        assertEquals(listOf("Весёлый двор"), texts(pages[1].requireView(), R.id.movieName))
        // Channel cards sit inside channels_rv on the third page and load on their own.
        val channels = pages[2].requireView().findViewById<View>(R.id.channels_rv)
        waitFor("the channels") { texts(channels, R.id.channel_name).isNotEmpty() }
        assertEquals(listOf("Кино ТВ"), texts(channels, R.id.channel_name))
    }

    @Test
    fun heartTurnedOffOnTheDetailRemovesTheCard() {
        favourite("movies", "1008")
        val (main, pages) = myList()
        // Holds the films page view and shadows the class property of the same name inside this
        // test.
        val films = pages[0].requireView()
        waitFor("the card") { texts(films, R.id.movieName) == listOf("Весёлые каникулы") }
        views(films, R.id.movieRoot).single().performClick()
        // The card click starts FilmDetailActivity; its intent is taken from the shadow and used
        // to build the detail screen, because Robolectric does not start activities by itself.
        val open = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(FilmDetailActivity::class.java, open).setup().get()
        waitFor("the detail") { views(detail.window.decorView, R.id.film_add_to_fav).isNotEmpty() }
        // The film is already a favourite, so tapping the heart turns it off; the test waits until
        // the label shows the add text again.
        views(detail.window.decorView, R.id.film_add_to_fav).single().performClick()
        waitFor("the heart off") { texts(detail.window.decorView, R.id.fav_text) == listOf(detail.getString(R.string.add_to_fav)) }
        detail.onBackPressed()
        // The result carries the film's id, 1008, as an int extra; it is handed to MainScreen by
        // hand below, as the system would deliver it.
        val result = shadowOf(detail).resultIntent
        assertEquals(1008, result.getIntExtra(FilmDetailActivity.argContentId, -1))
        // The card is expected to disappear only after this result reaches MainScreen.
        shadowOf(main).receiveResult(open, shadowOf(detail).resultCode, result)
        waitFor("the card removed") { texts(films, R.id.movieName).isEmpty() }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }

    @Test
    fun emptyListShowsItsNotice() {
        val (main, pages) = myList()
        // With nothing marked, the films page shows its no_favs_container notice.
        waitFor("the notice") { texts(pages[0].requireView(), R.id.no_favs_container).isNotEmpty() }
        assertEquals(listOf(main.getString(R.string.no_favs_title)), texts(pages[0].requireView(), R.id.no_favs_container))
        // A serial alone leaves the films tab with its notice too.
        favourite("serials", "2003")
        // The screen is opened again so that the new favourite is loaded; the first MainScreen is
        // left as it is.
        val (_, withSerial) = myList()
        val films = withSerial[0].requireView()
        // Waiting for the loading view to hide makes the notice checked next the state after
        // loading, not one left from before it.
        waitFor("the films tab loaded") { films.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(listOf(main.getString(R.string.no_favs_title)), texts(films, R.id.no_favs_container))
    }
}
