/*
 * Drives FilmDetailActivity under Robolectric against the StandIn server, opening it with a
 * content id and type as extras and waiting for the page to fill before reading views by id. Taps
 * use performClick; any activity the page starts is read from the shadow's next started intent
 * and, when the test goes on in it, built by hand. Users are signed in before a page is opened,
 * and tests that mark content paid on the server unmark it in finally so that later tests see it
 * unpaid.
 */
package life.com.by.tvplus

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import adapter.ContentAdapter
import adapter.GenresContainer
import adapter.TeamMembersContainer
import app.api.FavoritesRepository
import app.api.MediaSearchRepository
import app.team.TeamMembersViewHolder
import com.google.gson.Gson
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.screens.player.VodPlayer
import life.com.by.tvplus.screens.signin.SignInScreen
import life.com.by.tvplus.server.api.v3.model.content.Actor
import life.com.by.tvplus.server.api.v3.model.content.Season
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import testing.AppTestRunner
import testing.Screen.idle
import testing.Screen.signIn
import testing.Screen.texts
import testing.Screen.views
import testing.Screen.waitFor
import testing.StandIn

/**
 * The film and serial page against the stand-in, opened as the app opens it (type 1 a film, 2 a
 * serial). The screen is tall enough to lay out every row.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class FilmDetailTest {
    /**
     * The user signed in by the tests that need one, and whose paid content the tests change on
     * the server.
     */
    private val phone = "375291234567"

    @Before
    fun standIn() {
        StandIn.server()
    }

    /**
     * Builds and sets up the page for the id and type, then waits until film_age shows text, which
     * is taken as the sign the content has loaded.
     */
    private fun open(id: String, type: Int): FilmDetailActivity {
        val intent = Intent()
            .putExtra(FilmDetailActivity.argContentId, id).putExtra(FilmDetailActivity.argContentType, type)
        val activity = Robolectric.buildActivity(FilmDetailActivity::class.java, intent).setup().get()
        // Only film_age is waited on; a test that needs other rows waits for them itself.
        waitFor("the page of $id") { texts(activity.window.decorView, R.id.film_age).isNotEmpty() }
        return activity
    }

    /**
     * Root of the whole window, so view searches also take in the toolbar and any dialogs drawn in
     * it.
     */
    private fun FilmDetailActivity.root() = window.decorView

    @Test
    fun filmShowsNameYearAndGenresAndSharesIt() {
        // The controller is kept because recreate is called on it below.
        val controller = Robolectric.buildActivity(FilmDetailActivity::class.java,
            Intent().putExtra(FilmDetailActivity.argContentId, "1007").putExtra(FilmDetailActivity.argContentType, 1)).setup()
        waitFor("the film") { texts(controller.get().root(), R.id.film_year).isNotEmpty() }
        // Recreated (as on rotation), the page loads the same film again from its saved state.
        val page = controller.recreate().get()
        waitFor("the film again") { texts(page.root(), R.id.film_year).isNotEmpty() }
        assertEquals("Код доступа", page.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title)
        assertEquals(listOf("2023"), texts(page.root(), R.id.film_year))
        assertEquals(listOf("Триллер", "Фантастика"), texts(page.root(), R.id.genreName))
        // A RoboMenuItem with the share id calls the menu handler as a tap in the toolbar menu
        // would.
        page.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; the inner
        // one holds the text and the subject.
        val shared = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=life.com.by.tvplus", shared.getStringExtra(Intent.EXTRA_TEXT))
        // The subject quotes the film's name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("\"Код доступа\""))
    }

    @Test
    fun serialShowsTheSeasonPickedAndPlaysItsEpisode() {
        signIn(phone, "secret")
        // Marks the serial paid for this user; finally unmarks it even if an assert fails.
        StandIn.server().setContentPaid(phone, "2001", true)
        try {
            val page = open("2001", 2)
            // Before any pick, the page lists these four episodes.
            assertEquals(listOf("Возвращение", "Ночная смена", "Свидетель", "Огни гаснут"), texts(page.root(), R.id.serie_name))
            views(page.root(), R.id.season_select_btn).single().performClick()
            // The season picker is a DialogFragment added under the tag bottomDialogFragment; the
            // test waits until it is present.
            waitFor("the season picker") { page.supportFragmentManager.findFragmentByTag("bottomDialogFragment") != null }
            val sheet = page.supportFragmentManager.findFragmentByTag("bottomDialogFragment") as DialogFragment
            // Index 1 is the picker's second row, season 2, as the wait below confirms.
            views(sheet.dialog!!.window!!.decorView, R.id.rootView)[1].performClick()
            waitFor("season 2") { texts(page.root(), R.id.serie_name) == listOf("Новый порядок", "Старые долги", "Рассвет") }
            // The player gets the season picked and the episode tapped.
            views(page.root(), R.id.rootView).first().performClick()
            val player = shadowOf(page).nextStartedActivity
            assertEquals(VodPlayer::class.java.name, player.component!!.className)
            // Compared with the Int 2, so the extra must be stored as an int.
            assertEquals(2, player.extras!!.get("argSelectedSeasonNumber"))
            assertEquals("2205", player.getStringExtra("argSelectedEpisodeId"))
        } finally {
            StandIn.server().setContentPaid(phone, "2001", false)
        }
    }

    @Test
    fun genreAndPeopleOpenTheGridOfTheirFilmsAndAFilmThereItsPage() {
        val page = open("1007", 1)
        // Taps the view, builds the FilmsGridListActivity from the intent it started, and waits
        // until the grid shows titles.
        fun grid(tap: View): FilmsGridListActivity {
            tap.performClick()
            val grid = Robolectric.buildActivity(FilmsGridListActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            waitFor("the grid") { texts(grid.window.decorView, R.id.movieTitle).isNotEmpty() }
            return grid
        }
        // Sorted, so the checks do not depend on the grid's order.
        fun titles(grid: FilmsGridListActivity) = texts(grid.window.decorView, R.id.movieTitle).sorted()
        // A film's grids hold films only, no serial of the genre or the person.
        val genre = grid(views(page.root(), R.id.genreName).first { texts(it) == listOf("Триллер") })
        assertEquals(listOf("Код доступа", "Последний рейс", "Чёрный лёд"), titles(genre))
        // Tapping the first card must open FilmDetailActivity for id 1002 as a film, type 1.
        views(genre.window.decorView, R.id.card_view).first().performClick()
        val detail = shadowOf(genre).nextStartedActivity
        assertEquals(FilmDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1002", detail.getStringExtra(FilmDetailActivity.argContentId))
        assertEquals(1, detail.getIntExtra(FilmDetailActivity.argContentType, 0))
        // A person's films are searched by the person's id as an actor or as a director, under the person's name.
        val people = views(page.root(), R.id.team_root)
        // The person is found by the name shown in the team row.
        val actor = grid(people.first { texts(it, R.id.team_member_name1) == listOf("Елена Соколова") })
        assertEquals(listOf("Дорога к звёздам", "Код доступа", "Песочные часы"), titles(actor))
        // The grid's action bar shows the person's name.
        assertEquals("Елена Соколова", actor.supportActionBar!!.title)
        val director = people.first { texts(it, R.id.team_member_name1) == listOf("Майкл Рид") }
        assertEquals(listOf("Дорога к звёздам", "Код доступа", "Последний рейс", "Чёрный лёд"), titles(grid(director)))
    }

    @Test
    fun heartAddsThenRemovesTheFavourite() {
        signIn(phone, "secret")
        val page = open("1003", 1)
        val favorites = GlobalContext.get().get<FavoritesRepository>()
        // Fetches the favourites from the server and checks whether any of the lists holds id
        // 1003, so it reads the server, not the screen.
        fun listed() = runBlocking { favorites.fetchFavorites().getOrThrow() }.flatMap { it.contentResponses }.any { it.id == "1003" }
        assertEquals(listOf(page.getString(R.string.add_to_fav)), texts(page.root(), R.id.fav_text))
        // The wait is on the server; the label is checked only once the server lists the film.
        views(page.root(), R.id.film_add_to_fav).single().performClick()
        waitFor("the favourite on the stand-in") { listed() }
        assertEquals(listOf(page.getString(R.string.already_in_fav)), texts(page.root(), R.id.fav_text))
        // A second tap on the same heart removes the favourite.
        views(page.root(), R.id.film_add_to_fav).single().performClick()
        waitFor("the favourite gone from the stand-in") { !listed() }
        assertEquals(listOf(page.getString(R.string.add_to_fav)), texts(page.root(), R.id.fav_text))
    }

    @Test
    fun guestIsSentToSignIn() {
        val page = open("1003", 1)
        // A guest gets no watch button, only the sign-in button.
        assertTrue(views(page.root(), R.id.watch_movie_btn).isEmpty())
        views(page.root(), R.id.sign_in_container_button).single().performClick()
        assertEquals(SignInScreen::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun unpaidFilmShowsItsPricesAndPaidOnePlays() {
        signIn(phone, "secret")
        // Unpaid, the page has no watch button, and the subscriptions hint offers a purchase.
        val unpaid = open("1009", 1)
        assertTrue(views(unpaid.root(), R.id.watch_movie_btn).isEmpty())
        assertTrue(texts(unpaid.root(), R.id.subscriptions_hint).single().contains("Покупка"))
        // A second page is opened after the film is marked paid; the first is left as it was.
        StandIn.server().setContentPaid(phone, "1009", true)
        try {
            val paid = open("1009", 1)
            views(paid.root(), R.id.watch_movie_btn).single().performClick()
            val player = shadowOf(paid).nextStartedActivity
            assertEquals(VodPlayer::class.java.name, player.component!!.className)
            // The player receives the content id as a string extra.
            assertEquals("1009", player.getStringExtra("argContentId"))
        } finally {
            StandIn.server().setContentPaid(phone, "1009", false)
        }
    }

    @Test
    fun aFailedLoadEndsTheLoadingWithAMessage() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // With no active network reported, the load is expected to end in the mark_error toast;
        // finally restores the previous network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            val page = Robolectric.buildActivity(FilmDetailActivity::class.java,
                Intent().putExtra(FilmDetailActivity.argContentId, "1007").putExtra(FilmDetailActivity.argContentType, 1)).setup().get()
            // The loading view hides when loading ends, whether it succeeded or failed.
            waitFor("the end of the loading") { page.findViewById<View>(R.id.progressLayout).visibility == View.GONE }
            assertEquals(page.getString(R.string.mark_error), ShadowToast.getTextOfLatestToast())
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network)
        }
    }

    @Test
    fun rowsPassedAgainInAnotherNumberAreAllRedrawnAndATeamRowReboundToALongerTeamShowsItsToggle() {
        val page = open("1007", 1)
        // The same film is fetched from the repository so the rows are built from the data the
        // page shows.
        val film = runBlocking { GlobalContext.get().get<MediaSearchRepository>().fetchMovieWithRetry("1007").getOrThrow() }
        val list = page.findViewById<RecyclerView>(R.id.mainRV)
        // Cast to ContentAdapter so setSeasons can be called directly with a new list of rows.
        val adapter = list.adapter as ContentAdapter
        // The rows without the actors: the directors' row takes the actors' place.
        adapter.setSeasons(listOf(film, GenresContainer("", film.genres), TeamMembersContainer("Режиссёры", film.directors)))
        // Lets the main looper run so the RecyclerView lays out the new rows.
        idle()
        assertEquals(listOf("Триллер", "Фантастика"), texts(page.root(), R.id.genreName))
        assertEquals(listOf("Майкл Рид"), texts(page.root(), R.id.team_member_name1))
        // The team row of one hides its toggle; bound again to a team of eight, it shows it.
        val team = list.findViewHolderForAdapterPosition(2) as TeamMembersViewHolder
        // With one director, the show_all_team toggle is absent.
        assertTrue(views(team.itemView, R.id.show_all_team).isEmpty())
        // Binding eight actors, with ids and names numbered 1 to 8, to the same holder must bring
        // the toggle back.
        team.bind(TeamMembersContainer("Актёры", List(8) { Actor("${it + 1}", "Актёр ${it + 1}", false) }), 2)
        assertEquals(1, views(team.itemView, R.id.show_all_team).size)
    }

    @Test
    fun seasonPlayStartsTheLastEpisodeWithMediaWhenTheFinalOneHasNone() {
        val page = open("2001", 2)
        // Season 1 as the server sends it when its final episode has no media yet.
        val json = Gson().toJsonTree(page.seasons[0]).asJsonObject
        // The final episode loses its media object.
        json.getAsJsonArray("episodes").last().asJsonObject.remove("media")
        val season = Gson().fromJson(json, Season::class.java)
        // Calls the season play handler directly with the edited season.
        page.onSeasonPlayClicked(season)
        val player = shadowOf(page).nextStartedActivity
        assertEquals(VodPlayer::class.java.name, player.component!!.className)
        // size - 2 is the episode before the final one, the last that still has media; of four
        // episodes, that is index 2, the third.
        assertEquals(season.episodes[season.episodes.size - 2].id, player.getStringExtra("argSelectedEpisodeId"))
    }
}
