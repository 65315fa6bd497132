/*
 * Shows a two-column grid of the user's favorites, either films or serials, chosen by the string
 * passed to newInstance. loadPage asks the favorites repository for the whole list and hands the
 * result to handleFavorites. handleFavorites keeps only the group whose title matches the
 * category, fills the adapter and updates the page, endReached and loadingMore state that the
 * scroll listener reads. Tapping an item opens FilmDetailActivity with request code 1; a returned
 * removal flag makes onActivityResult drop the row and unmark it on the server. Every lateinit
 * view and the adapter are set in onViewCreated, so no loading method may run before it.
 */
package app.seasons

import adapter.MoviesAdapter
import app.api.FavoritesRepository
import app.prefs.SettingsStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.HtmlUtils
import app.ui.HtmlUtils.GridSpacingDecoration
import kotlinx.coroutines.launch
import life.com.by.tvplus.FilmDetailActivity
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import life.com.by.tvplus.server.api.v3.model.favorites.FavoritesResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.utils.DimensUtils

/**
 * The adapter is built with this fragment as its listener, so it calls back into openContent and
 * getListWidth.
 */
class FavoritesVodFragment : Fragment(), ContentListener, KoinComponent {
    /**
     * Read from the arguments in onViewCreated; only "films" and "serials" start a request in
     * loadPage.
     */
    private var vodType: String? = null
    private lateinit var favsRecycler: RecyclerView
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var adapter: MoviesAdapter
    private lateinit var noFavsView: View
    private lateinit var loading: ProgressBar
    private lateinit var errorContainer: View
    private lateinit var refreshError: TextView
    private lateinit var settingsStore: SettingsStore
    private val bookmarksRepository by inject<FavoritesRepository>()

    /**
     * Used as the grid's column count, as the full-row span for view type 0, and as a Double for
     * the adapter.
     */
    private val spanCount = 2
    /**
     * The scroll listener loads more only when the adapter holds at least this many items, so a
     * list of 12 never pages.
     */
    private val pageSize = 40
    private var page = 1
    /**
     * Together with loadingMore this gates the scroll listener; once set it is never cleared, so
     * further pages stop.
     */
    private var endReached = false
    private var loadingMore = false
    /**
     * Stays null until settings give a stored width or the first layout pass records one.
     */
    private var viewWidth: Int? = null

    companion object {
        /**
         * Prefixing the class name keeps the key apart from other fragments' argument keys.
         */
        private val argVodTypeKey = FavoritesVodFragment::class.java.name + ".ARG_VOD_TYPE"
        fun newInstance(vodType: String?): Fragment {
            val bundle = Bundle()
            bundle.putString(argVodTypeKey, vodType)
            val fragment = FavoritesVodFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sends a synthetic touch when a drag begins on a list that cannot scroll further in one
     * direction.
     */
    class ScrollNudgeListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //если список встал на границу и не может дальше скроллиться - добавляем фейковый тач
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // canScrollVertically(-1) being false means the list is at its top; (1) being
                // false means it is at its bottom.
                val top = !recyclerView.canScrollVertically(-1)
                val bottom = !recyclerView.canScrollVertically(1)
                if (top or bottom) {

                    // The event carries ACTION_UP at point (100, 100) in the list,
                    // timed 100 ms after its down time, and is sent only when a drag starts at the
                    // top or bottom edge.
                    recyclerView.dispatchTouchEvent(
                        MotionEvent.obtain(
                            System.currentTimeMillis(),
                            System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, 100f, 100f, 0
                        )
                    )
                }
            }
            // Runs after the synthetic event is sent, so the base handling sees the state change
            // last.
            super.onScrollStateChanged(recyclerView, newState)
        }
    }



    /**
     * Hiding the error shows the list but leaves the spinner alone; callers set the spinner
     * themselves.
     */
    private fun setErrorVisible(show: Boolean) {
        if (show) {
            loading.visibility = View.GONE
            favsRecycler.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
        } else {
            errorContainer.visibility = View.GONE
            favsRecycler.visibility = View.VISIBLE
        }
    }

    /**
     * position and id arrive from result extras, which default to -1 when absent.
     */
    private fun removeFavorite(position: Int, id: Int) {
        adapter.removeItem(position)
        lifecycleScope.launch {
            // The row is removed from the adapter before the request runs, without waiting for its
            // result; a failure is only told by a toast. A null vodType is sent as "movie".
            bookmarksRepository.updateFavorite(id.toString(), vodType ?: "movie", FavoriteParams(false,))
                .onFailure { HtmlUtils.showToast(requireContext(), getString(R.string.mark_error)) }
        }
    }



    /**
     * The page argument only decides whether the adapter shows its footer loader; fetchFavorites
     * takes no page, so every call fetches the full list. The two when blocks test different
     * values, so at most one request starts.
     */
    private fun loadPage(page: Int) {
        setErrorVisible(false)
        loadingMore = true
        if (page != 1) adapter.setLoading(true)
        when (vodType) {
            "films" -> {
                lifecycleScope.launch {
                    val result = bookmarksRepository.fetchFavorites()
                    // getOrThrow cannot throw here because isSuccess was checked first; films go
                    // through onVodBookmarksLoadSuccess to the "movies" category.
                    if (result.isSuccess) {
                        onVodBookmarksLoadSuccess(result.getOrThrow())
                    } else {
                        showLoadError()
                    }
                }
            }
        }
        when (vodType) {
            "serials" -> {
                lifecycleScope.launch {
                    val result = bookmarksRepository.fetchFavorites()
                    if (result.isSuccess) {
                        handleFavorites(result.getOrThrow(), "series")
                    } else {
                        showLoadError()
                    }
                }
            }
        }
    }

    /**
     * Clearing loadingMore and the footer lets the retry button call loadPage again with the same
     * page.
     */
    private fun showLoadError() {
        loadingMore = false
        adapter.setLoading(false)
        loading.visibility = View.GONE
        setErrorVisible(true)
    }

    /**
     * categoryTitle is "movies" or "series"; any other value keeps no items. A null response
     * returns before any flag or the spinner changes.
     */
    private fun handleFavorites(response: List<FavoritesResponse>?, categoryTitle: String) {
        if (response == null) {
            adapter.setLoading(false)
            return
        }
        val newItems = response.isNotEmpty()
        if (newItems) {
            val items = mutableListOf<life.com.by.tvplus.server.api.v3.model.content.ContentResponse>()
            // Only groups whose title matches the category are kept. A non-empty response with no
            // matching group still counts as a page, and shows the no-favorites view.
            if ( categoryTitle == "series") {
                items.addAll(response.filter { it.title == "Сериалы" }.flatMap { it.contentResponses })
            }
            if ( categoryTitle == "movies") {
                items.addAll(response.filter { it.title == "Фильмы" }.flatMap { it.contentResponses })
            }
            // On the first load page is 1, so items replace the adapter's contents; page then
            // becomes 2, and a later call appends instead.
            if (page ==1) adapter.setItems(items)
            else adapter.appendItems(items)
            favsRecycler.visibility = View.VISIBLE
            noFavsView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // The page number advances only after a non-empty response, so a retry after an error
            // asks for the same page again. The server sends the whole list in one response, so
            // the end is reached with it.
            this.page ++
            loadingMore = false
            endReached = true
            adapter.setLoading(false)
        } else {
            endReached = true
            loadingMore = false
            adapter.setLoading(false)
            noFavsView.visibility = View.VISIBLE
            adapter.setLoading(false)
        }
        // Both non-null paths end with the full-screen spinner hidden.
        loading.visibility = View.GONE
    }

    /**
     * Entry point for the films branch of loadPage; it maps films to the "movies" category.
     */
    fun onVodBookmarksLoadSuccess(response: List<FavoritesResponse>){
        handleFavorites(response, "movies")
    }

    /**
     * Request code 1 matches the one openContent starts FilmDetailActivity with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data!!.getBooleanExtra("PARAM_SHOULD_REMOVE", false)) {
                        removeFavorite(data.getIntExtra(FilmDetailActivity.argPositionInList, -1),
                            data.getIntExtra(FilmDetailActivity.argContentId, -1))
                    }
                }
            }
        }
    }



    ////////////////////////////////////////////////////////
    // Fragment
    ////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131558517, container, false)
    }

    /**
     * Deliberately empty; this screen opens items through openContent instead.
     */
    override fun onContentClicked(trailer: ContentResponse, containerName: String, groupPos: Int) {
    }

    /**
     * contentType "film" sends 1 and "serial" sends 2; any other type sends no content type extra.
     * position is returned by the detail screen for removal.
     */
    override fun openContent(contentId: String, containerName: String, contentName: String, position: Int, contentType: String) {
        val intent = Intent(activity, FilmDetailActivity::class.java)
        intent.putExtra(FilmDetailActivity.argContentId, contentId)
        intent.putExtra(FilmDetailActivity.argFromFavs, true)
        intent.putExtra(FilmDetailActivity.argPositionInList, position)
        if (contentType == "film") { intent.putExtra(FilmDetailActivity.argContentType,
            1
        ) }
        if (contentType == "serial") { intent.putExtra(FilmDetailActivity.argContentType,
            2
        ) }
        this.startActivityForResult(intent, 1)
    }


    /**
     * Views, adapter and layout manager must all be assigned before loadPage, which touches them.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        settingsStore = SettingsStore(requireContext())

        errorContainer = root.findViewById(R.id.error_container)
        errorContainer.visibility = View.GONE
        refreshError = root.findViewById(R.id.error_refresh_btn)
        // Retries with whatever page value is current, which is still 1 if the first load failed.
        refreshError.setOnClickListener { loadPage(page) }

        vodType = requireArguments().getString(argVodTypeKey)
        loading = root.findViewById(R.id.loading)
        loading.visibility = View.GONE
        noFavsView = root.findViewById(R.id.no_favs_container)
        noFavsView.visibility = View.VISIBLE

        favsRecycler = root.findViewById(R.id.fav_recycler)



        // A stored width of 0 means none was saved yet. The layout listener is never removed, so
        // it runs on every layout pass and rewrites the stored width each time.
        if (settingsStore.getMainScreenWidth() == 0) {
            favsRecycler.viewTreeObserver.addOnGlobalLayoutListener {
                viewWidth = favsRecycler.width
                settingsStore.setMainScreenWidth(viewWidth!!)
            }
        } else {
            viewWidth = settingsStore.getMainScreenWidth()
        }


        // The list stays hidden until handleFavorites makes it visible after a response.
        favsRecycler.visibility = View.GONE

        layoutManager = GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false)


        favsRecycler.layoutManager = layoutManager
        favsRecycler.isDrawingCacheEnabled = true
        favsRecycler.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val dps = DimensUtils.dpToPx(8, activity)
        val itemDecoration = GridSpacingDecoration(dps, true)
        favsRecycler.addItemDecoration(itemDecoration)





        adapter = MoviesAdapter(this, spanCount.toDouble())

        favsRecycler.adapter = adapter
        favsRecycler.addOnScrollListener(scrollListener)

        // View type 0 takes the whole row (2 columns); view type 1 takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (adapter.getItemViewType(position)) {
                    0 -> spanCount
                    1 -> 1
                    else -> -1
                }
        }

        // The request is launched in lifecycleScope; the lines below run once loadPage returns.
        loadPage(page)

        favsRecycler.addOnScrollListener(edgeListener)
        // Swaps the initially visible no-favorites view for the spinner while the request runs.
        noFavsView.visibility = View.GONE
        loading.visibility = View.VISIBLE
    }

    override fun getListWidth(): Int {
        // Returns the list width in pixels, taken from settings or from the first layout pass, or
        // the list's own width when a row binds in that first pass.
        return viewWidth ?: favsRecycler.width
    }

    /**
     * Example: 6 children shown from position 34 with 40 items gives 40 >= 40, and 40 >= pageSize,
     * so another load starts if neither flag blocks it.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            if (!endReached && !loadingMore && visibleItemCount + firstVisibleItem >= totalItemCount &&
                firstVisibleItem >= 0 && totalItemCount >= pageSize
            ) {
                loadPage(page)
            }
        }
    }

    /**
     * Added to the list after the first load starts, alongside the paging listener.
     */
    private val edgeListener = ScrollNudgeListener()
}
