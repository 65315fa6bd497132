/*
 * Drives MainScreen under Robolectric against the StandIn server. Most tests open a side-menu
 * section through the NavigationView, wait for the compilations RecyclerView to fill, then inspect
 * rows, cards, hearts, the paged grid, the error and retry path, or a reload. Helpers at the end
 * reach a row by scrolling to it, collect a row's clickable cards by walking its views, and check
 * the Intent that opens FilmDetailActivity. Other tests skip the screen and build row holders, the
 * CompilationsAdapter or the paging source directly with local FilmItem and Compilation data.
 * waitFor and idle from Screen let asynchronous loading finish before each assertion.
 */
package app.compilations2

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.FavoritesRepository
import app.binding.CompactCardBinding
import app.databinding.FilmItemBinding
import app.content.ContentRepository
import app.paging.ContentPagingDataSource
import app.binding.ConstraintListBinding
import app.binding.CardListItemBinding
import app.compilations.SecondaryCompilationViewHolder
import app.compilations.TertiaryCompilationViewHolder
import app.compilations.PairedSecondaryCompilationViewHolder
import app.compilations.WideCompilationHolder
import app.compilations3.Compilation
import app.compilations3.CompilationItem
import app.compilations3.CompilationsAdapter
import app.databinding.ContentFilms6Binding
import app.films.FilmItem
import app.ui.HtmlUtils
import androidx.recyclerview.widget.LinearLayoutManager
import cache.CacheManager
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.FilmDetailActivity
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import life.com.by.tvplus.screens.vod.grid.GridScreen
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.AppTestRunner
import testing.StandIn
import testing.Screen.idle
import testing.Screen.signIn
import testing.Screen.texts
import testing.Screen.waitFor

/**
 * The compilation rows of the side menu's sections and the paged grid, as a guest meets them,
 * against the stand-in.
 */
@RunWith(AppTestRunner::class)
class CompilationsTest {
    /**
     * Rebuilt before each test; setup brings the activity to resumed, and
     * changedDataReloadsTheRows later drives it through pause and resume.
     */
    private lateinit var main: ActivityController<MainScreen>

    @Before
    fun start() {
        // Obtains the StandIn server before the activity is built, so it exists before the screen
        // loads anything.
        StandIn.server()
        main = Robolectric.buildActivity(MainScreen::class.java).setup()
    }

    @Test
    fun everySectionShowsItsRowsWithTitlesAndCards() {
        // Each section's rows as the stand-in sends them; the poster row shows no header, the
        // unknown template falls back to a listed row, the divider row shows three cards.
        val sections = mapOf(
            R.id.menu_start_v3 to listOf(null, "Все фильмы и сериалы", "Бесплатно"),
            R.id.menu_amedia to listOf("Сериалы", "Драмы"),
            R.id.menu_premier to listOf("Триллеры", "Комедии"),
            R.id.menu_wink to listOf("Фантастика", null),
            R.id.menu_debug to listOf("Отладка: весь каталог", "Отладка: один фильм", "Отладка: разделитель"),
        )
        // The row count passed to openSection is the number of expected titles, for example three
        // for the start section.
        for ((item, titles) in sections) {
            val list = openSection(item, titles.size)
            for ((position, title) in titles.withIndex()) {
                val row = rowAt(list, position)
                // A null title skips the header check, but every row must still have at least one
                // clickable card.
                if (title != null) assertTrue("$title in ${texts(row)}", title in texts(row))
                assertTrue("cards of row $position", cardsOf(row).isNotEmpty())
            }
        }
        // The start section's "all films" row shows the first films of the catalogue.
        val films = texts(rowAt(openSection(R.id.menu_start_v3, 3), 1))
        assertTrue(films.toString(), films.any { it.startsWith("Северный ветер") })
    }

    @Test
    fun aCardOpensTheFilmsDetail() {
        // Binding the row view to ConstraintListBinding gives typed access to its inner
        // recyclerView and its button.
        val row = ConstraintListBinding.bind(rowAt(openSection(R.id.menu_start_v3, 3), 1))
        waitFor("cards") { row.recyclerView.childCount > 0 }
        // The click goes to the card view of CompactCardBinding, so the card's listener must sit
        // on that view.
        CompactCardBinding.bind(row.recyclerView.getChildAt(0)).card.performClick()
        // The detail Intent must carry the film id with type 1, against type 2 for the serial the
        // grid opens below.
        assertOpensDetail(main.get(), "1001", 1)
    }

    @Test
    fun aCardsHeartAddsAndRemovesTheFavourite() {
        // Favourites need an account, so this test signs in before opening the section.
        signIn("375447654321", "qwerty")
        val cards = ConstraintListBinding.bind(rowAt(openSection(R.id.menu_premier, 2), 0)).recyclerView
        // A film and a serial of the "Триллеры" row: each tap stores the opposite and shows its heart.
        for ((position, id, added) in listOf(Triple(0, "1002", true), Triple(3, "2002", true), Triple(0, "1002", false), Triple(3, "2002", false))) {
            // scrollToPosition only asks for a layout; the wait lets the holder at that position
            // appear before it is read.
            cards.scrollToPosition(position)
            waitFor("card $position") { cards.findViewHolderForAdapterPosition(position) != null }
            val heart = FilmItemBinding.bind(cards.findViewHolderForAdapterPosition(position)!!.itemView).favoriteButton
            heart.performClick()
            // The wait needs the heart's tag to equal the expected state and the heart to be
            // visible.
            waitFor("the heart of $id") { heart.tag == added && heart.visibility == View.VISIBLE }
            // createdFromResId tells which drawable the icon was loaded from: heart when added,
            // heart_outline when removed.
            assertEquals(if (added) R.drawable.heart else R.drawable.heart_outline, shadowOf(heart.icon).createdFromResId)
            // The favourites are read straight from the repository, so the stored state is checked
            // and not only the icon.
            val stored = runBlocking { GlobalContext.get().get<FavoritesRepository>().fetchFavorites().getOrThrow() }
            assertEquals(added, stored.flatMap { it.contentResponses }.any { it.id == id })
        }
    }

    @Test
    fun showAllOpensTheGridAndScrollingLoadsTheNextPage() {
        val row = ConstraintListBinding.bind(rowAt(openSection(R.id.menu_start_v3, 3), 1))
        // The show-all button must be visible before it is tapped.
        assertEquals(View.VISIBLE, row.button.visibility)
        row.button.performClick()
        // Robolectric does not start the next activity itself, so GridScreen is built from the
        // Intent the main screen recorded.
        val grid = Robolectric.buildActivity(GridScreen::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.grid_list)
        waitFor("first page") { list.childCount > 0 }
        // Scrolling to the last loaded item makes the paged list ask for the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The compilation has 13 items: a page of 12, then the last one.
        waitFor("next page") { list.adapter!!.itemCount == 13 && list.findViewHolderForAdapterPosition(12) != null }
        // Index 12 is the single item of the second page.
        assertTrue(texts(list.findViewHolderForAdapterPosition(12)!!.itemView).contains("Весёлый двор"))
        list.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        // A serial in the grid opens the detail with type 2.
        assertOpensDetail(grid, "2003", 2)
    }

    @Test
    fun aPackagesContentsOpenInTheGrid() {
        // Opens the grid directly with package 2 and its title, the other arguments null.
        Navigator.openGrid(main.get(), null, 2, null, "Сериалы+")
        val grid = Robolectric.buildActivity(GridScreen::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.grid_list)
        // The package's grid must hold five items and show at least one.
        waitFor("package contents") { list.adapter!!.itemCount == 5 && list.childCount > 0 }
        assertTrue(texts(list.getChildAt(0)).contains("Город огней"))
    }

    @Test
    fun anErrorShowsRetryAndRetryLoads() {
        // The connection drops before the user opens a section, and comes back before the retry.
        val connectivity = shadowOf(main.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = main.get().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // performIdentifierAction triggers the menu item as a tap would.
        main.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.menu_premier, 0)
        waitFor("error") { main.get().findViewById<View>(R.id.error_layout)?.visibility == View.VISIBLE }
        val list = main.get().findViewById<RecyclerView>(R.id.compilations_list)
        // No rows are shown while the error layout is visible.
        assertEquals(0, list.adapter!!.itemCount)
        connectivity.setActiveNetworkInfo(network)
        // Retry is pressed only after the network is back, so the reload can succeed.
        main.get().findViewById<View>(R.id.repeatButton).performClick()
        waitFor("rows") { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 2 }
        // After a successful retry the error layout is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.get().findViewById<View>(R.id.error_layout).visibility)
    }

    @Test
    fun changedDataReloadsTheRows() {
        val list = openSection(R.id.menu_wink, 2)
        // The list currently shown is kept by reference so a new submission can be detected.
        val shown = (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
        // A sign-in marks the data changed; the section loads again when the screen comes back.
        GlobalContext.get().get<CacheManager>().refresh()
        // Pausing and resuming the screen is what makes it load again after the data changed.
        main.pause().resume()
        // !== compares identity: a reload submits a new list even when its contents are equal, so
        // equality could not tell the two apart.
        waitFor("reload") { (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList !== shown }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun theGridRefreshesFromThePageItShows() {
        // Built directly with the ContentRepository from Koin and the id "102"; only getRefreshKey
        // is exercised.
        val source = ContentPagingDataSource(GlobalContext.get().get<ContentRepository>(), "102", null, null)
        // Two pages of 12 items: the first has no prevKey and nextKey 1, the second prevKey 0 and
        // nextKey 2.
        val pages = listOf(
            PagingSource.LoadResult.Page<Int, Any>(List(12) { it }, null, 1),
            PagingSource.LoadResult.Page<Int, Any>(List(12) { it }, 0, 2),
        )
        // Anchor 15 falls in the second page (items 12 to 23), and 1 is its prevKey 0 plus one;
        // anchor 3 falls in the first page, which has no prevKey, and 0 is its nextKey 1 minus
        // one.
        assertEquals(1, source.getRefreshKey(PagingState(pages, 15, PagingConfig(12), 0)))
        assertEquals(0, source.getRefreshKey(PagingState(pages, 3, PagingConfig(12), 0)))
    }

    @Test
    fun aReboundRowShowsOnlyItsNewCompilation() {
        val inflater = LayoutInflater.from(main.get())
        // Ten films with ids 1001 to 1010, none flagged as new.
        val films = List(10) { film("${1001 + it}", false) }
        // A row that showed films, bound again to a compilation without films, shows none.
        val secondary = SecondaryCompilationViewHolder(ConstraintListBinding.inflate(inflater, null, false), null, null)
        val tertiary = TertiaryCompilationViewHolder(ConstraintListBinding.inflate(inflater, null, false), null, null, null, null, 1080)
        val paired = PairedSecondaryCompilationViewHolder(ConstraintListBinding.inflate(inflater, null, false), null, null)
        // Each pair joins a bind call to the inner list it fills, so one loop checks all three
        // holder kinds.
        for ((bind, list) in listOf<Pair<(CompilationItem) -> Unit, RecyclerView>>(
            { it: CompilationItem -> secondary.bind(it, null) } to secondary.binding.recyclerView,
            { it: CompilationItem -> tertiary.bind(it, null) } to tertiary.binding.recyclerView,
            { it: CompilationItem -> paired.bind(it, null) } to paired.binding.recyclerView,
        )) {
            // The second bind uses a different compilation id with no films; the wait lets the
            // inner adapter apply the empty list.
            bind(CompilationItem.Secondary(compilation("1", films)))
            assertTrue(list.adapter!!.itemCount > 0)
            bind(CompilationItem.Secondary(compilation("2", emptyList())))
            waitFor("an empty row") { list.adapter!!.itemCount == 0 }
        }
        // A wide row scrolled until its header faded, bound again, shows its header at the start.
        val wide = WideCompilationHolder(CardListItemBinding.inflate(inflater, null, false), null, null, HtmlUtils.getScreenWidth(main.get()))
        // The wide holder is attached to the activity's content so its list is laid out and can
        // scroll.
        main.get().addContentView(wide.itemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        wide.bind(CompilationItem.Wide(compilation("1", films)), null)
        waitFor("wide cards") { wide.binding.list.childCount > 0 }
        // Scrolls far to the right so the header's alpha drops below 1.
        wide.binding.list.scrollBy(3000, 0)
        waitFor("faded header") { wide.binding.titleView.alpha < 1f }
        // Binding a new compilation must put the alpha back to 1 once idle has run the pending
        // work.
        wide.bind(CompilationItem.Wide(compilation("2", films)), null)
        idle()
        assertEquals(1f, wide.binding.titleView.alpha)
    }

    @Test
    fun onlyANewFilmShowsTheNewBadge() {
        val inflater = LayoutInflater.from(main.get())
        // Only the first film has the new flag set.
        val films = listOf(film("1001", true), film("1002", false))
        val tertiary = TertiaryCompilationViewHolder(ConstraintListBinding.inflate(inflater, null, false), null, null, null, null, 1080)
        tertiary.bind(CompilationItem.Tertiary(compilation("1", films)), null)
        // boundCard creates and binds each card directly, so no layout pass is needed.
        val badges = (0..1).map { FilmItemBinding.bind(boundCard(tertiary.binding.recyclerView, it)).badge.visibility }
        // A card without the flag hides its badge as INVISIBLE, which keeps its space in the
        // layout.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), badges)
        val paired = PairedSecondaryCompilationViewHolder(ConstraintListBinding.inflate(inflater, null, false), null, null)
        paired.bind(CompilationItem.PairedSecondary(compilation("1", films)), null)
        // The paired holder puts two films in one card: badge for the first and rightBadge for the
        // second.
        val pair = ContentFilms6Binding.bind(boundCard(paired.binding.recyclerView, 0))
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(pair.badge.visibility, pair.rightBadge.visibility))
    }

    @Test
    fun aRowRemovedByANewListLeavesTheList() {
        // A bare RecyclerView with a vertical LinearLayoutManager, attached to the activity so its
        // children are laid out and counted.
        val rows = RecyclerView(main.get())
        rows.layoutManager = LinearLayoutManager(main.get())
        val adapter = CompilationsAdapter(1080, null, null, null, null)
        rows.adapter = adapter
        main.get().addContentView(rows, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val first = CompilationItem.Secondary(compilation("1", listOf(film("1001", false))))
        adapter.submitList(listOf(first, CompilationItem.Secondary(compilation("2", listOf(film("1002", false))))))
        waitFor("two rows") { rows.childCount == 2 }
        // A list holding only the first item must remove the second row's view; the wait lets the
        // update finish.
        adapter.submitList(listOf(first))
        waitFor("one row") { rows.childCount == 1 }
    }

    /**
     * Builds a FilmItem titled from its id with fixed other values; new is the flag the badge test
     * reads.
     */
    private fun film(id: String, new: Boolean) =
        FilmItem(id, "film", "Фильм $id", null, null, null, null, 7.5f, 7.0f, null, "2020", false, new, false, null, null)

    /**
     * A compilation titled from its id that holds the given films.
     */
    private fun compilation(id: String, films: List<FilmItem>) = Compilation(id, "Подборка $id", "", "", 12, films)

    /** The card of the inner [list] at [position], created and bound by the list's own adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun boundCard(list: RecyclerView, position: Int): View {
        // The unchecked cast lets the test call createViewHolder and bindViewHolder on any holder
        // type; the view type is asked from the adapter for that position.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    private fun openSection(item: Int, rows: Int): RecyclerView {
        // idle runs the main-looper work the menu action queued; the wait then needs the list
        // visible and holding exactly the given number of rows.
        main.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
        val list = main.get().findViewById<RecyclerView>(R.id.compilations_list)
        waitFor("rows of $item") { list.visibility == View.VISIBLE && list.adapter!!.itemCount == rows }
        return list
    }

    private fun rowAt(list: RecyclerView, position: Int): View {
        // Holders exist only for laid-out positions, so the list scrolls first and the wait
        // ensures the holder is found.
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun assertOpensDetail(from: Activity, id: String, type: Int) {
        // nextStartedActivity takes the recorded Intent off Robolectric's queue, so each call
        // checks the next start.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(FilmDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(id, intent.getStringExtra(FilmDetailActivity.argContentId))
        // -1 is returned when the extra is missing, so an absent type fails the check.
        assertEquals(type, intent.getIntExtra(FilmDetailActivity.argContentType, -1))
    }

    /** The clickable views of a row other than its "show all" button: its film cards. */
    private fun cardsOf(view: View): List<View> =
        (if (view is ViewGroup) (0 until view.childCount).flatMap { cardsOf(view.getChildAt(it)) } else emptyList()) +
            listOfNotNull(view.takeIf { it.hasOnClickListeners() && it.id != R.id.action_button })

}
