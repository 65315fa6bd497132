/*
 * Search screen with a query field and a bottom sheet of filters whose choices live in the
 * filter_prefs SharedPreferences. Countries and genres are fetched from the repository and ticked
 * from the stored choices. Each then opens as a fragment in main_container, while type, rating and
 * years open as dialogs. Apply asks that fragment to save through FilterFinishedListener,
 * refreshes the description line and closes the sheet. The companion builds a repository search
 * from the same stored keys, so the filters and the search share key names such as "countries",
 * "genres", "rate_level", "date_from" and "date_to". Gson with TypeToken subclasses turns the
 * stored JSON back into TypesResponse lists.
 */
package life.com.by.tvplus.Search.Mobile

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.ContentRepository
import app.ui.HtmlUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import life.com.by.tvplus.FilmsGridListActivity
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import life.com.by.tvplus.server.api.v3.model.search.Period
import life.com.by.tvplus.server.api.v3.model.search.Rating
import life.com.by.tvplus.server.api.v3.model.search.SearchYear
import life.com.by.tvplus.server.api.v3.model.search.TypesResponse
import org.koin.android.ext.android.inject

class SearchActivity : AppCompatActivity() {
    private val repository: ContentRepository by inject()
    private lateinit var sheetBehavior: BottomSheetBehavior<View>
    private lateinit var bottomButtons: View
    private lateinit var dimmer: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.search_filter_sheet))
        // The sheet starts hidden and is opened only by loadCountriesFilter and loadGenresFilter
        // once their lists load.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomButtons = findViewById(R.id.search_bottom_buttons)
        dimmer = findViewById(R.id.search_dimmer)
        findViewById<View>(R.id.search_filter_countries).setOnClickListener { loadCountriesFilter() }
        findViewById<View>(R.id.search_filter_genres).setOnClickListener { loadGenresFilter() }
        findViewById<View>(R.id.search_filter_apply).setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.main_container) as? FilterFinishedListener)?.onFinished()
            setFilterTextDescription()
            hideFilters()
        }
        findViewById<View>(R.id.search_filter_cancel).setOnClickListener { hideFilters() }
        findViewById<View>(R.id.search_filter_type).setOnClickListener { FilterTypeDialog().show(supportFragmentManager, null) }
        findViewById<View>(R.id.search_filter_rating).setOnClickListener { RatingFilterDialog().show(supportFragmentManager, null) }
        findViewById<View>(R.id.search_filter_years).setOnClickListener { YearRangeDialog().show(supportFragmentManager, null) }
        // The search key opens the results grid, which searches the typed text with the stored filters.
        findViewById<TextView>(R.id.search_query).setOnEditorActionListener { query, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startActivity(Intent(this, FilmsGridListActivity::class.java)
                    .putExtra(FilmsGridListActivity.FILTERS_KEY, query.text.toString()))
            }
            // Returning true only for the search action marks it handled; any other editor action
            // goes to the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Shows at start whatever filter_prefs already holds from earlier visits.
        setFilterTextDescription()
    }

    /** Shows the names of the stored countries and genres. */
    private fun setFilterTextDescription() {
        val prefs = getSharedPreferences("filter_prefs", MODE_PRIVATE)
        // Countries come first, then genres; for example, stored countries A and genres B, C give
        // "A, B, C".
        val chosen = stored(prefs, "countries", DescribedCountriesType()) + stored(prefs, "genres", DescribedGenresType())
        findViewById<TextView>(R.id.search_filter_description).text = chosen.joinToString(", ") { it.name }
    }

    /** Closes the filter sheet with its buttons and dimmer. */
    private fun hideFilters() {
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomButtons.visibility = View.GONE
        // Resetting alpha to 0 lets the next open fade the dimmer in from transparent again.
        dimmer.alpha = 0f
        dimmer.visibility = View.GONE
    }

    private fun hideKeyboard() = HtmlUtils.hideKeyboard(this, findViewById(R.id.search_query))

    /** The countries filter list from search/countries, the stored ones ticked; empty when it cannot be loaded. */
    suspend fun loadCountries(): List<TypesResponse> =
        ticked(repository.loadCountries().getOrNull().orEmpty(), "countries", StoredCountriesType())

    /** The genres filter list from search/genres, the stored ones ticked; empty when it cannot be loaded. */
    suspend fun loadGenres(): List<TypesResponse> =
        ticked(repository.loadGenres().getOrNull().orEmpty(), "genres", StoredGenresType())

    /** Ticks the items stored under [key] in filter_prefs, so that a new tick adds to the stored choice. */
    private fun ticked(items: List<TypesResponse>, key: String, type: TypeToken<ArrayList<TypesResponse>>): List<TypesResponse> {
        val ids = stored(getSharedPreferences("filter_prefs", MODE_PRIVATE), key, type).map { it.id }
        // onEach sets the flag on the given items in place and returns the same list; with stored
        // ids {3}, item 3 is ticked and every other item is unticked.
        return items.onEach { it.isChecked = it.id in ids }
    }

    private fun showBottomButtons(fragment: Fragment) {
        // The fragment is placed in main_container before the sheet opens, and Apply later finds
        // it there by that id.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .commit()
        // The collapsed state shows the sheet at its peek height, instead of the hidden state set
        // at start.
        sheetBehavior.apply { state = BottomSheetBehavior.STATE_COLLAPSED }
        bottomButtons.visibility = View.VISIBLE
        ViewCompat.animate(bottomButtons)
            .translationY(0f)
            .setDuration(100)
    }

    private fun loadCountriesFilter() {
        lifecycleScope.launch {
            val countries = loadCountries()
            // An empty list covers both a failed request and an empty response, and both get the
            // same toast.
            if (countries.isEmpty()) {
                Toast.makeText(this@SearchActivity, getString(R.string.cant_load_filters), Toast.LENGTH_SHORT)
                    .show()
            } else {
                dimmer.visibility = View.VISIBLE
                // The fragment appears only after the dimmer's fade ends; CountriesFilterFragment
                // then calls loadCountries again itself, so this list only decides whether the
                // sheet opens.
                ViewCompat.animate(dimmer).alpha(1f).withEndAction {
                    showBottomButtons(CountriesFilterFragment())
                }
                hideKeyboard()
            }
        }
    }

    private fun loadGenresFilter() {
        lifecycleScope.launch {
            // Same flow as loadCountriesFilter, using the genres list and GenresFragment.
            val genres = loadGenres()
            if (genres.isEmpty()) {
                Toast.makeText(this@SearchActivity, getString(R.string.cant_load_filters), Toast.LENGTH_SHORT)
                    .show()
            } else {
                dimmer.visibility = View.VISIBLE
                ViewCompat.animate(dimmer).alpha(1f).withEndAction {
                    showBottomButtons(GenresFragment())
                }
                hideKeyboard()
            }
        }
    }

    /**
     * When a drag starts on a list that cannot scroll one way, it sends the list a synthetic
     * ACTION_UP at (100, 100), which ends the touch gesture at that edge.
     */
    class RecyclerScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // -1 checks upward and 1 checks downward; a list resting at its top fails the -1
                // check.
                if (!recyclerView.canScrollVertically(-1) ||
                    !recyclerView.canScrollVertically(1)
                ) {
                    // The down time is now and the event time is 100 ms later, with no meta keys
                    // held.
                    recyclerView.dispatchTouchEvent(
                        MotionEvent.obtain(
                            System.currentTimeMillis(),
                            System.currentTimeMillis() + 100,
                            MotionEvent.ACTION_UP,
                            100f,
                            100f,
                            0
                        )
                    )
                }
            }

            super.onScrollStateChanged(recyclerView, newState)
        }
    }



    /**
     * Subclassing TypeToken keeps ArrayList<TypesResponse> past erasure, so Gson can rebuild the
     * element type.
     */
    class StoredCountriesType : TypeToken<ArrayList<TypesResponse>>()

    /**
     * Same token shape as StoredCountriesType; setFilterTextDescription uses it to read countries
     * for the description line.
     */
    class DescribedCountriesType : TypeToken<ArrayList<TypesResponse>>()





    /**
     * Token for reading the stored genres when ticking the list and when searching.
     */
    class StoredGenresType : TypeToken<ArrayList<TypesResponse>>()


    /**
     * Token for reading the stored genres for the description line.
     */
    class DescribedGenresType : TypeToken<ArrayList<TypesResponse>>()

    /**
     * searchWithStoredFilters needs no activity instance: it takes a Context and the repository,
     * so another screen can run the same filtered search.
     */
    companion object {
        /**
         * Searches [query] (all when empty) with the filters stored in filter_prefs: type, rating
         * from the chosen source, years, countries and genres.
         */
        suspend fun searchWithStoredFilters(
            context: Context, repository: ContentRepository, query: String
        ): Result<List<ContentResponse>> {
            val prefs = context.getSharedPreferences("filter_prefs", MODE_PRIVATE)
            // A missing or zero rate_level gives no rating at all; 7 gives Rating(7.0).
            val rating = prefs.getInt("rate_level", 0).takeIf { it > 0 }?.let { Rating(it.toFloat()) }
            val from = prefs.getInt("date_from", 0)
            // A date_to of 0, which is also its default when absent, means no year filter is sent.
            val to = prefs.getInt("date_to", 0)
            // models takes the first key whose flag is set, checked in the order "film,serial",
            // "film", "serial", and is null when none is set. The same rating goes to imdb only
            // when "imdb" is true, and to kinopoisk unless "kinopoisk" is false, which defaults to
            // true, so both can receive it. From 5 and to 10 gives Period(5.0, 10.0), and empty id
            // lists become null.
            return repository.search(
                query = query.ifEmpty { null },
                models = listOf("film,serial", "film", "serial").firstOrNull { prefs.getBoolean(it, false) },
                available = null,
                pagination = null,
                imdb = rating?.takeIf { prefs.getBoolean("imdb", false) },
                kinopoisk = rating?.takeIf { prefs.getBoolean("kinopoisk", true) },
                year = if (to != 0) SearchYear(Period(from.toFloat(), to.toFloat())) else null,
                genreIds = stored(prefs, "genres", StoredGenresType()).map { it.id.toString() }.ifEmpty { null },
                countryIds = stored(prefs, "countries", StoredCountriesType()).map { it.id.toString() }.ifEmpty { null },
                actorIds = null,
                directorIds = null,
            )
        }

        /** The list stored under [key]; none is stored as "" or is absent. */
        private fun stored(prefs: SharedPreferences, key: String, type: TypeToken<ArrayList<TypesResponse>>): List<TypesResponse> =
            prefs.getString(key, "").takeUnless { it.isNullOrEmpty() }
                ?.let { Gson().fromJson<List<TypesResponse>>(it, type.type) }.orEmpty()
    }


    }
