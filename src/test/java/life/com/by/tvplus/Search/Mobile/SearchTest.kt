/*
 * Drives the search screen as a user does: from MainScreen's toolbar, through SearchActivity's
 * filter pages and dialogs, to the FilmsGridListActivity it starts with the results. Each test
 * opens a fresh screen with openSearch and changes filters by clicking the real views. It then
 * types a query through results or search, which build the grid activity from the intent the
 * search screen started. Filters persist in filter_prefs, so a choice made on one screen is in
 * force on the next one opened. Pages and lists fill in asynchronously, so waitFor polls until the
 * wanted view or fragment is there.
 */
package life.com.by.tvplus.Search.Mobile

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import life.com.by.tvplus.FilmDetailActivity
import life.com.by.tvplus.FilmsGridListActivity
import life.com.by.tvplus.R
import life.com.by.tvplus.Views.NumberPickerView
import life.com.by.tvplus.screens.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.AppTestRunner
import testing.Screen
import testing.StandIn
import java.util.Calendar

/**
 * The search screen, opened from the main screen's toolbar: its filters are stored in filter_prefs
 * and limit what the results grid shows (against the stand-in's catalogue).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class SearchTest {
    @Test
    fun twoChosenGenresAreStoredAndOnlyTheirFilmsAreFound() {
        val search = openSearch()
        search.findViewById<View>(R.id.search_filter_genres).performClick()
        // Waiting for exactly seven bound rows means the whole genre list has arrived before rows
        // are matched by title.
        val genres = waitFor { search.filterPage<GenresFragment>()?.view?.findViewById<RecyclerView>(R.id.genres_list)?.takeIf { it.childCount == 7 } }
        // Rows are matched by their visible text, and each click toggles that genre; the
        // description then lists both, comma-separated.
        listOf("Мелодрама", "Семейный").forEach { name -> (0 until 7).map(genres::getChildAt).first { (it as TextView).text == name }.performClick() }
        search.findViewById<View>(R.id.search_filter_apply).performClick()
        assertEquals("Мелодрама, Семейный", search.findViewById<TextView>(R.id.search_filter_description).text.toString())
        // The stored value is scanned for its "id" fields rather than parsed, so only the ids and
        // their order are checked: the two genres are stored as 6 and 7.
        assertEquals(listOf(6, 7), Regex("\"id\":(\\d+)").findAll(search.prefs().getString("genres", "")!!).map { it.groupValues[1].toInt() }.toList())
        // Reopened, the screen still runs the stored genres.
        val again = openSearch()
        // The empty query runs the filter alone, so these four titles are all the films of the two
        // genres; a set is compared because result order is not under test.
        assertEquals(setOf("Дом у озера", "Тихая гавань", "Весёлые каникулы", "Весёлый двор"), search(again, "").toSet())
    }

    @Test
    fun aReopenedCountriesPageShowsTheStoredChoiceAndANewTickAddsToIt() {
        val search = openSearch()
        var page: Fragment? = null
        /** Opens the countries page, ticks [name] and applies; returns the names ticked on opening. */
        fun tick(name: String): List<String> {
            search.findViewById<View>(R.id.search_filter_countries).performClick()
            // The check it !== page skips the fragment left by the previous call, so the wait ends
            // only on the newly opened page with all five country rows bound.
            val shown = waitFor { search.filterPage<CountriesFilterFragment>()?.takeIf { it !== page && it.view?.findViewById<RecyclerView>(R.id.countries_list)?.childCount == 5 } }
            page = shown
            val rows = shown.requireView().findViewById<RecyclerView>(R.id.countries_list).let { list -> (0 until 5).map { list.getChildAt(it) as CheckedTextView } }
            // The rows ticked on opening show what the page restored from the stored choice.
            val ticked = rows.filter { it.isChecked }.map { it.text.toString() }
            rows.first { it.text == name }.performClick()
            search.findViewById<View>(R.id.search_filter_apply).performClick()
            return ticked
        }
        assertEquals(emptyList<String>(), tick("Франция"))
        // On the second opening Франция is already ticked, and ticking Беларусь adds to it instead
        // of replacing it.
        assertEquals(listOf("Франция"), tick("Беларусь"))
        assertEquals("Франция, Беларусь", search.findViewById<TextView>(R.id.search_filter_description).text.toString())
    }

    @Test
    fun aYearRangeLimitsTheResultsAndAResultOpensItsDetail() {
        val search = openSearch()
        val dialog = search.openDialog<YearRangeDialog>(R.id.search_filter_years)
        val to = dialog.requireView().findViewById<NumberPickerView>(R.id.range_years_to_picker)
        // Picker values are offsets from 1920, so the upper picker opens on the current year minus
        // 1920.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), to.value + 1920)
        // Picked the wrong way round, the range is stored as 2020..2022.
        dialog.requireView().findViewById<NumberPickerView>(R.id.range_years_from_picker).value = 2022 - 1920
        to.value = 2020 - 1920
        dialog.requireView().findViewById<View>(R.id.filter_dialog_apply).performClick()
        // search() also taps the first card, so after this call opened holds the content id of
        // Последний рейс's detail page.
        assertEquals(listOf("Последний рейс", "Дорога к звёздам", "Тихая гавань", "Дело номер семь"), search(search, ""))
        assertEquals("1002", opened)
    }

    @Test
    fun theTypedTextTheTypeAndTheRatingLimitTheResults() {
        val search = openSearch()
        val type = search.openDialog<FilterTypeDialog>(R.id.search_filter_type)
        // Tapping the films row limits the type to films.
        type.requireView().findViewById<View>(R.id.filter_type_films_row).performClick()
        type.requireView().findViewById<View>(R.id.filter_dialog_apply).performClick()
        val rating = search.openDialog<RatingFilterDialog>(R.id.search_filter_rating)
        // The seek bar's progress is the rating threshold, and the IMDb row picks which rating it
        // is compared with.
        rating.requireView().findViewById<SeekBar>(R.id.filter_rating_choose_seek_bar).progress = 7
        rating.requireView().findViewById<View>(R.id.filter_rating_imdb_row).performClick()
        rating.requireView().findViewById<View>(R.id.filter_dialog_apply).performClick()
        // Films with "д" in the name rated 7 or more on IMDb: not the serial, nor the films rated lower.
        assertEquals(setOf("Дорога к звёздам", "Код доступа"), search(search, "д").toSet())
        // Nothing found: the grid's loading ends, its spinner gone.
        val empty = results(search, "яяяzzz")
        // The test passes only once the spinner is hidden; no title is checked because nothing
        // matches.
        waitFor { empty.findViewById<View>(R.id.progress).takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun anEmptyGenreListFromTheServerShowsTheToast() {
        val search = openSearch()
        // Only the genres answer is switched off, after the screen is open; finally turns it back
        // on for later tests.
        StandIn.server().setGenresListed(false)
        try {
            search.findViewById<View>(R.id.search_filter_genres).performClick()
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == search.getString(R.string.cant_load_filters) } }
            // With an empty list no genres page is put into main_container.
            assertNull(search.filterPage<GenresFragment>())
        } finally {
            StandIn.server().setGenresListed(true)
        }
    }

    @Test
    fun aFailedSearchEndsTheGridsLoadingWithAMessage() {
        val search = openSearch()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so finally can put it back.
        val network = connectivity.activeNetworkInfo
        // With no active network both the search and the genre grid take their error path.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            // The search screen's results, then a genre's grid as a film's page opens it.
            val genre = Intent(search, FilmsGridListActivity::class.java).putExtra(FilmsGridListActivity.MOVIES_CATEGORY_ID_KEY, 6)
            // Each opener gets the same checks, and ShadowToast.reset stops the second check
            // passing on the first screen's toast.
            for (open in listOf({ results(search, "д") }, { Robolectric.buildActivity(FilmsGridListActivity::class.java, genre).setup().get() })) {
                val grid = open()
                waitFor { grid.findViewById<View>(R.id.progress).takeIf { it.visibility == View.GONE } }
                assertEquals(grid.getString(R.string.mark_error), ShadowToast.getTextOfLatestToast())
                ShadowToast.reset()
            }
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network)
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h640dp")
    fun aDragFromTheTopScrollsTheResults() {
        val grid = results(openSearch(), "")
        val list = grid.findViewById<RecyclerView>(R.id.films_recycler)
        waitFor { list.takeIf { it.visibility == View.VISIBLE && !it.isLayoutRequested && it.childCount > 1 } }
        assertTrue(list.canScrollVertically(1) && !list.canScrollVertically(-1))
        // The finger goes down on the header above the first row and moves up by 300 px.
        val y = list.getChildAt(0).bottom / 2f
        val start = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_MOVE to 150f,
            MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f).forEachIndexed { i, (action, up) ->
            MotionEvent.obtain(start, start + 20L * i, action, 200f, y - up, 0).also { list.dispatchTouchEvent(it) }.recycle()
        }
        Screen.idle()
        // The list must have left the top, which shows the drag begun on the header reached the
        // list.
        assertTrue(list.canScrollVertically(-1))
    }

    /** The content id of the detail page the first result opened. */
    private var opened: String? = null

    /** As a new user: the main screen's toolbar search. */
    private fun openSearch(): SearchActivity {
        StandIn.server()
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.search)
        // SearchActivity is built from the exact intent the menu click started, so extras
        // MainScreen adds reach it.
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Types [text], presses the keyboard's search key and returns the titles of the results grid. */
    private fun search(search: SearchActivity, text: String): List<String> {
        val grid = results(search, text)
        val list = grid.findViewById<RecyclerView>(R.id.films_recycler)
        // Child 0 is the header, not a film card, so the wait asks for more than one child and
        // cards start at index 1.
        waitFor { list.takeIf { it.visibility == View.VISIBLE && !it.isLayoutRequested && it.childCount > 1 } }
        val cards = (1 until list.childCount).map(list::getChildAt)
        // The first result opens its detail page.
        cards[0].findViewById<View>(R.id.card_view).performClick()
        // The card click starts FilmDetailActivity from the grid; its content id extra is kept in
        // opened for the caller to check.
        val detail = shadowOf(grid).nextStartedActivity
        assertEquals(FilmDetailActivity::class.java.name, detail.component!!.className)
        opened = detail.getStringExtra(FilmDetailActivity.argContentId)
        // Titles are trimmed, so surrounding spaces in the card text do not affect comparisons.
        return cards.map { it.findViewById<TextView>(R.id.movieTitle).text.trim().toString() }
    }

    /** Types [text], presses the keyboard's search key and opens the results grid it starts. */
    private fun results(search: SearchActivity, text: String): FilmsGridListActivity {
        val query = search.findViewById<EditText>(R.id.search_query)
        query.setText(text)
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return Robolectric.buildActivity(FilmsGridListActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
    }

    /**
     * Filter pages replace each other in main_container, so this returns whatever fragment is
     * there now, or null if it is not a T.
     */
    private inline fun <reified T : Fragment> SearchActivity.filterPage() =
        supportFragmentManager.findFragmentById(R.id.main_container) as? T

    private inline fun <reified T : Fragment> SearchActivity.openDialog(button: Int): T {
        findViewById<View>(button).performClick()
        // A dialog is returned only once its view exists, so callers can use requireView at once.
        return waitFor { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }
    }

    /**
     * The file the screen stores its filters in, read directly to check what was saved.
     */
    private fun SearchActivity.prefs() = getSharedPreferences("filter_prefs", Context.MODE_PRIVATE)

    /**
     * The last non-null value the condition produced is kept in found and returned once
     * Screen.waitFor's condition holds.
     */
    private fun <T> waitFor(value: () -> T?): T {
        var found: T? = null
        Screen.waitFor("the search screen") { value().also { found = it } != null }
        return found!!
    }
}
