package life.com.by.tvplus.Search.Mobile

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.ContentRepository
import app.ui.HtmlUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.search.TypesResponse as MiscResponse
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
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomButtons = findViewById(R.id.search_bottom_buttons)
        dimmer = findViewById(R.id.search_dimmer)
        findViewById<View>(R.id.search_filter_countries).setOnClickListener { loadCountriesFilter() }
        findViewById<View>(R.id.search_filter_genres).setOnClickListener { loadGenresFilter() }
        findViewById<View>(R.id.search_filter_apply).setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.main_container) as? FilterFinishedListener)?.onFinished()
            hideFilters()
        }
        findViewById<View>(R.id.search_filter_cancel).setOnClickListener { hideFilters() }
    }

    /** Closes the filter sheet with its buttons and dimmer. */
    private fun hideFilters() {
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomButtons.visibility = View.GONE
        dimmer.alpha = 0f
        dimmer.visibility = View.GONE
    }

    private fun hideKeyboardOf() = HtmlUtils.hideKeyboard(this, findViewById(R.id.search_query))

    /** The countries filter list from search/countries; empty when it cannot be loaded. */
    suspend fun loadCountries(): List<MiscResponse> = repository.loadCategories().getOrNull().orEmpty()

    /** The genres filter list from search/genres; empty when it cannot be loaded. */
    suspend fun loadGenres(): List<MiscResponse> = repository.loadFilters().getOrNull().orEmpty()

    /**
     * Swaps in the filter fragment, collapses the sheet and slides the buttons back to their
     * resting offset over 100 ms.
     */
    private fun showBottomButtons(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .commit()
        sheetBehavior.apply { state = BottomSheetBehavior.STATE_COLLAPSED }
        bottomButtons.visibility = View.VISIBLE
        ViewCompat.animate(bottomButtons)
            .translationY(0f)
            .setDuration(100)
    }

    private fun loadCountriesFilter() {
        lifecycleScope.launch {
            val countries = loadCountries()
            // An empty result counts as a load failure, so only a toast is shown and no filter
            // sheet opens.
            if (countries.isEmpty()) {
                Toast.makeText(this@SearchActivity, getString(R.string.cant_load_filters), Toast.LENGTH_SHORT)
                    .show()
            } else {
                dimmer.visibility = View.VISIBLE
                // The fragment is shown only after the dimmer has faded in, while the keyboard is
                // hidden right away.
                ViewCompat.animate(dimmer).alpha(1f).withEndAction {
                    showBottomButtons(CountriesFilterFragment())
                }
                hideKeyboardOf()
            }
        }
    }

    private fun loadGenresFilter() {
        lifecycleScope.launch {
            val genres = loadGenres()
            if (genres.isEmpty()) {
                Toast.makeText(this@SearchActivity, getString(R.string.cant_load_filters), Toast.LENGTH_SHORT)
                    .show()
            } else {
                dimmer.visibility = View.VISIBLE
                ViewCompat.animate(dimmer).alpha(1f).withEndAction {
                    showBottomButtons(GenresFragment())
                }
                hideKeyboardOf()
            }
        }
    }

    class RecyclerScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            // When a drag starts with the list already at its top or bottom, a synthetic ACTION_UP
            // at (100, 100) ends the gesture.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (!recyclerView.canScrollVertically(-1) ||
                    !recyclerView.canScrollVertically(1)
                ) {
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
     * Subclassing TypeToken keeps ArrayList<MiscResponse> past erasure, so Gson can rebuild the
     * element type.
     */
    class SetStoredFilterData1 : TypeToken<ArrayList<MiscResponse>>()

    class SetFilterTextDescription1 : TypeToken<ArrayList<MiscResponse>>()





    class SetStoredFilterData3 : TypeToken<ArrayList<MiscResponse>>()


    class SetFilterTextDescription2 : TypeToken<ArrayList<MiscResponse>>()


    }
