/*
 * Shows a grid of content items from ContentRepository searches and opens a tapped item in
 * FilmDetailActivity. onCreate reads the query parameters from saved state or from the launching
 * intent, then initViews builds the toolbar and grid and starts one of two loaders. Each loader
 * runs in lifecycleScope and hands its results to onFilmsLoadSuccess, which fills MovieAdapter and
 * swaps the spinner for the list. The fields page, isLoading and exhausted are shared by the
 * loaders, the success handler and the scroll listener. The activity is passed to MovieAdapter as
 * its ContentListener, so clicks come back through openContent and cell sizing reads getListWidth.
 */
package life.com.by.tvplus

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ContentRepository
import app.prefs.CredentialsStore
import app.prefs.EncryptedCredentialsStore
import app.seasons.ContentListener
import app.ui.HtmlUtils
import app.ui.HtmlUtils.GridSpacingDecoration
import app.ui.movies.MovieAdapter
import app.utils.DimensUtils
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import life.com.by.tvplus.Analytics.AnalyticsCore
import life.com.by.tvplus.Search.Mobile.SearchActivity
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import navigation.Navigator
import org.koin.android.ext.android.inject
import retrofit2.HttpException

/**
 * Shows a three-column grid of search results, queried either by teamId (as actors or directors,
 * after teamType) or by categoryId (as genres), depending on which extras were passed in.
 */
class FilmsGridListActivity : AppCompatActivity(), ContentListener {
    /**
     * Each key is prefixed with the class name and serves both as an intent extra key and as a
     * saved-state key. Other screens can only set the public keys; the private ones are read back
     * as null or 0 unless this class stored them itself.
     */
    companion object {
        val MOVIES_CATEGORY_ID_KEY =
            FilmsGridListActivity::class.java.name + ".ARG_MOVIES_CATEGORY_ID"
        private val CONTAINER_NAME_KEY = FilmsGridListActivity::class.java.name + ".ARG_CONTAINER_NAME"
        private val CATEGORY_NAME_KEY = FilmsGridListActivity::class.java.name + ".ARG_CATEGORY_NAME"
        val FILTERS_KEY = FilmsGridListActivity::class.java.name + ".ARG_FILTERS"
        private val FILTERS_SUBTITLE_KEY =
            FilmsGridListActivity::class.java.name + ".ARG_FILTERS_SUBTITLE"
        val FILTERS_TYPE_KEY = FilmsGridListActivity::class.java.name + ".ARG_FILTERS_TYPE"
        val TEAM_TYPE_KEY = FilmsGridListActivity::class.java.name + ".ARG_TEAM_TYPE"
        val TEAM_NAME_KEY = FilmsGridListActivity::class.java.name + ".ARG_TEAM_NAME"
        val TEAM_ID_KEY = FilmsGridListActivity::class.java.name + ".ARG_TEAM_ID"
    }

    private lateinit var toolbar: Toolbar
    /**
     * Stays 0 when neither the intent nor the saved state holds it, because Bundle.getInt defaults
     * to 0.
     */
    private var categoryId = 0
    private lateinit var filmsRecycler: RecyclerView
    private var categoryName: String? = null
    private var containerName: String? = null
    private lateinit var progress: ProgressBar
    private lateinit var filmsLayoutManager: GridLayoutManager
    private lateinit var adapter: MovieAdapter
    /**
     * teamType is compared with these two values to decide whether teamId is sent as an actor id
     * or a director id; any other value sends neither.
     */
    private val directorRole = "director"
    private val actorRole = "actor"
    private var filters: String? = null
    private var filtersSubtitle: String? = null
    private var filtersType: String? = null
    private var teamType: String? = null
    private var teamId = 0
    private var teamName: String? = null
    private var credentialsStore: CredentialsStore? = null
    /**
     * The column count is also handed to MovieAdapter, and the span lookup's full-width size of 3
     * matches it.
     */
    private val spanCount = 3
    /**
     * The scroll check treats the list as finished only once it holds at least this many items.
     */
    private val loadThreshold = 39
    /**
     * A value of 1 means the next result replaces the adapter's items; any higher value means the
     * result is appended. It only goes up after a non-empty response.
     */
    private var page = 1
    private var isLoading = false
    private var exhausted = false
    private val service: ContentRepository by inject()

    /**
     * Null until the first global layout pass. After that, every layout pass overwrites it, so it
     * follows resizes and rotation.
     */
    private var width: Int? = null

    /**
     * The width the global layout listener in initViews keeps; before that listener has run (the
     * first results can be bound in the first layout pass), the recycler's own width.
     */
    override fun getListWidth(): Int = width ?: filmsRecycler.width

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When a drag starts while the list can scroll neither up nor down, a synthetic
            // ACTION_UP is dispatched to end that gesture.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val atTop: Boolean = !recyclerView.canScrollVertically(-1)
                // `and` is not short-circuiting, so both edge checks always run.
                val atEdge: Boolean = atTop and !recyclerView.canScrollVertically(1)
                if (atEdge) {
                    // The event's down time is now and its event time is 100 ms later, at point
                    // (100, 100) with no meta state.
                    val event: MotionEvent = MotionEvent.obtain(
                        System.currentTimeMillis(),
                        System.currentTimeMillis() + 100,
                        MotionEvent.ACTION_UP,
                        100.0f,
                        100.0f,
                        0
                    )
                    recyclerView.dispatchTouchEvent(event)
                    // The event goes back to the pool right after dispatch, so it must not be kept
                    // or reused after this line.
                    event.recycle()
                }
            }
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, x: Int, y: Int) {
            super.onScrolled(recyclerView, x, y)
            val visibleItemCount: Int = filmsLayoutManager.childCount
            val totalItemCount: Int = filmsLayoutManager.itemCount
            val firstVisibleItem: Int = filmsLayoutManager.findFirstVisibleItemPosition()
            val notExhausted: Boolean = !exhausted
            val notLoading: Boolean = notExhausted && !isLoading
            // Example: with 12 children attached, the first visible at 30 and 42 items in total,
            // 12 + 30 = 42 >= 42, so the end has been reached.
            val reachedEnd: Boolean = notLoading && (visibleItemCount + firstVisibleItem >= totalItemCount)
            // findFirstVisibleItemPosition returns -1 when no item is visible, and that case is
            // ruled out here.
            val validPosition: Boolean = reachedEnd && (firstVisibleItem >= 0)
            // Continuing the example, 42 >= 39 passes. A list of 36 items never passes this check,
            // however far it is scrolled.
            val shouldLoad: Boolean = validPosition && (totalItemCount >= loadThreshold)
            if (shouldLoad) {
                // Only the filters are read here; no further page is requested.
                filters
            }
        }
    }

    /**
     * Null entries are dropped; an empty response marks the list exhausted, ends the first load's
     * progress and leaves page unchanged, so the scroll check stops asking for more.
     */
    private fun onFilmsLoadSuccess(body: List<ContentResponse?>) {
        // A body that holds only nulls still takes this branch. On page 1 it replaces the grid
        // with an empty list, and page still goes up.
        if (body.isNotEmpty()) {
            val nonNullBody = ArrayList<ContentResponse>()
            for (item in body) {
                if (item != null) {
                    nonNullBody.add(item)
                }
            }

            if (page == 1) {
                adapter.replaceItems(nonNullBody)
            } else {
                adapter.addItems(nonNullBody)
            }
            // Hiding the spinner and showing the list reverses the state that initViews set before
            // the first load.
            progress.setVisibility(View.GONE)
            filmsRecycler.setVisibility(View.VISIBLE)
            page++
            isLoading = false
            exhausted = false

            // The footer change is posted, so it runs after the current callback returns instead
            // of during it.
            filmsRecycler.post(Runnable { adapter.setShowFooter(false) })
        } else {
            exhausted = true
            isLoading = false //returns isLoading to false
            progress.setVisibility(View.GONE)

            filmsRecycler.post(Runnable { adapter.setShowFooter(false) })
        }
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        progress = findViewById(R.id.progress)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
        filmsRecycler = findViewById(R.id.films_recycler)
        // This listener is never removed, so it fires on every layout for as long as the activity
        // lives.
        filmsRecycler.getViewTreeObserver()
            .addOnGlobalLayoutListener { width = filmsRecycler.getWidth() }
        filmsLayoutManager = GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false)
        filmsRecycler.setLayoutManager(filmsLayoutManager)


        filmsRecycler.addItemDecoration(
            GridSpacingDecoration(
                DimensUtils.dpToPx(8, this),
                true
            )
        )
        // filtersType must already be read when this runs, which is why onCreate calls initViews
        // only after it loads the extras.
        adapter = MovieAdapter(this, spanCount.toDouble(), filtersType ?: "")
        filmsRecycler.setAdapter(adapter)
        filmsRecycler.addOnScrollListener(scrollListener)
        // View types 0 and 2 fill a whole row of 3 spans, while type 1 takes one cell, so three
        // type-1 items fit in each row.
        filmsLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var result: Int
                when (adapter.getItemViewType(position)) {
                    0 -> result = 3
                    1 -> result = 1
                    2 -> result = 3
                    else -> result = -1
                }
                return result
            }
        })
        // setSupportActionBar above installs the toolbar as the action bar, so supportActionBar is
        // non-null here. categoryName is used as the title, falling back to teamName.
        supportActionBar!!.setTitle(categoryName ?: teamName)
        // The spinner shows before the load starts: a quick answer can arrive before launch returns.
        filmsRecycler.setVisibility(View.INVISIBLE)
        progress.setVisibility(View.VISIBLE)
        // Both the filters and the team case go through loadFilmsByFilters; only when neither is
        // set is the category used.
        if (filters != null) {
            loadFilmsByFilters(page)
        } else if (teamType != null) {
            loadFilmsByFilters(page)
        } else {
            loadFilmsByCategory(page)
        }
    }

    private fun loadFilmsByFilters(
        page: Int
    ) {
        // lifecycleScope cancels this coroutine when the activity is destroyed, and it runs on the
        // main thread, so the callbacks can touch views. When filters are set they go through
        // SearchActivity.searchWithStoredFilters; otherwise teamId is sent as a one-element id
        // list.
        lifecycleScope.launch {
            (filters?.let { SearchActivity.searchWithStoredFilters(this@FilmsGridListActivity, service, it) } ?: service.search(
                query = null,
                imdb = null,
                kinopoisk = null,
                year = null,
                models = filtersType,
                available = null,
                pagination = null,
                actorIds = if (teamType == actorRole) listOf(teamId.toString()) else null,
                genreIds = null,
                countryIds = null,
                directorIds = if (teamType == directorRole) listOf(teamId.toString()) else null
            )).onSuccess {
                onFilmsLoadSuccess(it)
            }.onFailure {
                // A 403 restarts the app through the credentials store; other failures clear the
                // loading flag and the spinner, keep page, so a retry asks for the same page, and
                // show a message.
                if (it is HttpException && it.code() == 403) {
                    restartApp()
                } else {
                    isLoading = false
                    progress.setVisibility(View.GONE)
                    HtmlUtils.showToast(this@FilmsGridListActivity, getString(R.string.mark_error))
                    filmsRecycler.post { adapter.setShowFooter(false) }
                }
            }

        }
    }

    /**
     * Sends categoryId as the only genre id, with no actor, director or country filter, and only
     * filtersType as the model type.
     */
    private fun loadFilmsByCategory(page: Int) {
        isLoading = true
        // The footer is hidden before the request starts, again by posting to the recycler.
        filmsRecycler.post { adapter.setShowFooter(false) }
        lifecycleScope.launch {
            service.search(
                query = null,
                imdb = null,
                kinopoisk = null,
                year = null,
                models = filtersType,
                available = null,
                pagination = null,
                actorIds = null,
                genreIds = listOf(categoryId.toString()),
                countryIds = null,
                directorIds = null
            ).onSuccess {
                onFilmsLoadSuccess(it)
            }.onFailure {
                if (it is HttpException && it.code() == 403) {
                    restartApp()
                } else {
                    isLoading = false
                    progress.setVisibility(View.GONE)
                    HtmlUtils.showToast(this@FilmsGridListActivity, getString(R.string.mark_error))
                    filmsRecycler.post { adapter.setShowFooter(false) }
                }
            }
        }
    }

    override fun onContentClicked(content: ContentResponse , containerName: String, position: Int) {

    }

    /**
     * The open is logged to analytics first, so this needs onCreate to have set analytics. A
     * contentType of "film" maps to 1 and "serial" maps to 2; any other type starts the detail
     * screen with no type extra.
     */
    override fun openContent(contentId: String, containerName: String, contentName: String, position: Int, contentType: String) {
        AnalyticsCore.openDetails(analytics, containerName, contentName, contentId)
        val intent = Intent(this, FilmDetailActivity::class.java)
        intent.putExtra(FilmDetailActivity.argContentId, contentId)
        if(contentType=="film")
            intent.putExtra(FilmDetailActivity.argContentType, 1)
        if(contentType=="serial")
            intent.putExtra(FilmDetailActivity.argContentType, 2)

        startActivity(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // This exit animation pairs with the enter animation applied in onResume.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for restartApp, which passes it to Navigator when a search returns 403.
        credentialsStore = EncryptedCredentialsStore(this)
        analytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_films_grid_list)

        // Saved state takes priority over the intent, because onSaveInstanceState writes the same
        // keys. An intent without extras leaves ids at 0 and strings at null, which leads
        // initViews to the category search.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt(MOVIES_CATEGORY_ID_KEY)
            containerName = savedInstanceState.getString(CONTAINER_NAME_KEY)
            categoryName = savedInstanceState.getString(CATEGORY_NAME_KEY)
            filters = savedInstanceState.getString(FILTERS_KEY)
            filtersSubtitle = savedInstanceState.getString(FILTERS_SUBTITLE_KEY)
            filtersType = savedInstanceState.getString(FILTERS_TYPE_KEY)
            teamType = savedInstanceState.getString(TEAM_TYPE_KEY)
            teamId = savedInstanceState.getInt(TEAM_ID_KEY)
            teamName = savedInstanceState.getString(TEAM_NAME_KEY)
        } else {
            val bundle = getIntent().getExtras()
            if (bundle != null) {
                categoryId = bundle.getInt(MOVIES_CATEGORY_ID_KEY)
                containerName = bundle.getString(CONTAINER_NAME_KEY)
                categoryName = bundle.getString(CATEGORY_NAME_KEY)
                filters = bundle.getString(FILTERS_KEY)
                filtersSubtitle = bundle.getString(FILTERS_SUBTITLE_KEY)
                filtersType = bundle.getString(FILTERS_TYPE_KEY)
                teamType = bundle.getString(TEAM_TYPE_KEY)
                teamId = bundle.getInt(TEAM_ID_KEY)
                teamName = bundle.getString(TEAM_NAME_KEY)
            }
        }
        // Must run after the fields above are filled, because it picks the loader and builds the
        // adapter from them.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user returns from the detail screen, so the slide-in
        // transition plays again then too.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
    }

    /**
     * Only the query parameters are saved, not the loaded items or page. After recreation,
     * onCreate reloads from page 1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MOVIES_CATEGORY_ID_KEY, categoryId)
        outState.putString(CONTAINER_NAME_KEY, containerName)
        outState.putString(CATEGORY_NAME_KEY, categoryName)
        outState.putString(FILTERS_KEY, filters)
        outState.putString(FILTERS_SUBTITLE_KEY, filtersSubtitle)
        outState.putString(FILTERS_TYPE_KEY, filtersType)
        outState.putString(TEAM_TYPE_KEY, teamType)
        outState.putInt(TEAM_ID_KEY, teamId)
        outState.putString(TEAM_NAME_KEY, teamName)
    }

    private fun restartApp() {
        // credentialsStore is set in onCreate, so it is null only before that runs.
        if (credentialsStore != null) {
            Navigator.restartApp(this, credentialsStore!!)
        }
    }

    /**
     * Assigned in onCreate before the layout is inflated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: FirebaseAnalytics
}
