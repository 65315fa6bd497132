/*
 * Shows a vertical list of compilations for one side-menu category, fed by CompilationsViewModel.
 * The category arrives as an enum ordinal in the arguments. onCreate reads it, and onViewCreated
 * passes it to the view model before observing anything. The view model's state flow decides which
 * of the list, the progress bar and the retry layout is visible, and its LiveData supplies the
 * rows to CompilationsAdapter. Adapter callbacks open the film page or the grid screen, and
 * bookmark toggles go to FavoritesRepository and report back through a callback.
 */
package app.compilations2

import app.films.FilmItem
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.RecyclerViewUtils
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FavoritesRepository
import app.binding.ListWithProgressBinding
import app.compilations2.CompilationsViewModel.Companion.LoadState
import app.compilations3.CompilationItem
import app.compilations3.CompilationsAdapter
import app.prefs.CredentialsStore
import app.prefs.FilinSettings
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import navigation.Navigator
import io.sentry.android.core.SentryLogcatAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.sidemenu.SideMenuCategory
import life.com.by.tvplus.R

class CompilationsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through a null-safe call,
     * so state updates that arrive without a view change nothing.
     */
    private var binding: ListWithProgressBinding? = null
    private var category: SideMenuCategory? = null
    private val viewModel: CompilationsViewModel by viewModel()
    private val credentialsStore: CredentialsStore by inject()
    private val settings: FilinSettings by inject()
    private val favoritesRepository: FavoritesRepository by inject()
    /**
     * Built in onViewCreated before the LiveData observer starts, because that observer calls
     * submitList on it.
     */
    private lateinit var adapter: CompilationsAdapter

    /**
     * Calls the callback twice: first with (true, null) before the request, then with false once
     * it finishes. On success the second call carries heart or heart_outline, chosen from the
     * returned bookmarked flag. On failure it carries null.
     */
    private fun toggleBookmark(item: FilmItem, isFavorite: Boolean, callback: (Boolean, Int?) -> Unit) {
        callback(true, null)
        // The same call and types as the film page's heart: "serials" for a serial, else "movies".
        val type = if (item.type == "serial") "serials" else "movies"
        lifecycleScope.launch {
            // Sends the inverse of isFavorite, so an item shown as a favourite is asked to be
            // removed.
            favoritesRepository.updateFavorite(item.id, type, FavoriteParams(!isFavorite)).fold(
                { callback(false, if (it.bookmarked) R.drawable.heart else R.drawable.heart_outline) },
                { callback(false, null) })
        }
    }

    /**
     * Film and serial take the same path to the film page. Any other type, null included, is only
     * logged.
     */
    private fun handleDirectPlayClick(item: FilmItem) {
        when (item.type) {
            "film" -> {
                handleContentClick(item)
            }

            "serial" -> {
                handleContentClick(item)
            }

            else -> {
                SentryLogcatAdapter.d("Compilations Screen", "handleDirectPlayClickClick: content type is null")
            }
        }
    }

    private fun handleContentClick(item: FilmItem) {
        val type = item.type
        val id = item.id
        // Both type and id must be present. Otherwise nothing opens and the pair is logged.
        if (type != null && id != null) {
            Log.i("Compilations Screen", "handleOnContentClick content: $type $id")
            Navigator.openFilmDetail(requireActivity(), type, id)
        } else {
            SentryLogcatAdapter.d("Compilations Screen", "handleOnContentClick content error: ${item.type} ${item.id}")
        }
    }

    private fun handleShowAll(item: CompilationItem) {
        val compilation = item.compilation
        Log.i("Compilations Screen", "handleOnShowAllClick compilation: ${compilation.title}")
        // Does nothing when the fragment was created without a category. A null title or id is
        // passed on as an empty string.
        category?.let { category ->
            val slug = compilation.title ?: ""
            val id = compilation.id ?: ""
            Navigator.openGrid(requireActivity(), id, null, category, slug)
        }
    }

    private fun onRetryClick(view: View) {
        viewModel.loader()
    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout. CREDENTIALS_ERROR restarts the app
     * instead of changing visibility, and any other state leaves the views as they are.
     */
    private fun showState(state: LoadState) {
        binding?.apply {
            when (state) {
                LoadState.LOADING -> {
                    recyclerView.visibility = View.INVISIBLE
                    progressBar.visibility = View.VISIBLE
                    includedLayout.root.visibility = View.INVISIBLE
                }

                LoadState.READY -> {
                    recyclerView.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                    includedLayout.root.visibility = View.INVISIBLE
                }

                LoadState.ERROR -> {
                    recyclerView.visibility = View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE
                    includedLayout.root.visibility = View.VISIBLE
                }

                LoadState.CREDENTIALS_ERROR -> {
                    Navigator.restartApp(requireActivity(), credentialsStore)
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent. The lookup relies on
            // SideMenuCategory keeping the same order as when newInstance stored the ordinal.
            val ordinal = it.getInt(CATEGORY_KEY)
            category = SideMenuCategory.entries[ordinal]
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ListWithProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after the reload, so later resumes do not reload again until
        // something sets it once more.
        if (settings.isDataUpdateRequired) {
            viewModel.loader()
            settings.isDataUpdateRequired = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the state and list observers attach, so they see data for this category.
        if (category != null) {
            viewModel.selectCategory(category!!)
        }

        val screenWidth = HtmlUtils.getScreenWidth(requireActivity())
        adapter = CompilationsAdapter(
            screenWidth,
            ::handleShowAll,
            ::handleContentClick,
            ::handleDirectPlayClick,
            ::toggleBookmark,
        )

        binding?.recyclerView?.apply {
            adapter = this@CompilationsFragment.adapter
            // Both gaps are 16 dp, converted to pixels for the current context.
            val verticalSpace = DimensUtils.dpToPx(16, this@CompilationsFragment.context)
            val horizontalSpace = DimensUtils.dpToPx(16, this@CompilationsFragment.context)
            addItemDecoration(HtmlUtils.VerticalSpacingDecoration(verticalSpace, horizontalSpace))
            RecyclerViewUtils.setup(this@apply)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // The retry button sits inside the included error layout, so it is looked up by id there.
        // A click reloads through the view model.
        binding?.includedLayout?.root?.findViewById<TextView>(R.id.repeatButton)
            ?.setOnClickListener(::onRetryClick)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so the latest state is
            // reapplied when the screen returns. It ends with the view, so a new view has one.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    showState(it)
                }
            }
        }

        // Tied to the view's lifecycle, so each new view gets a fresh observer and no updates
        // reach a destroyed view.
        viewModel.liveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    companion object {
        private const val CATEGORY_KEY = "category"

        /**
         * Stores only the ordinal. For example, the third entry is saved as 2 and read back as
         * entries[2].
         */
        fun newInstance(category: SideMenuCategory): CompilationsFragment {
            val fragment = CompilationsFragment()
            val args = Bundle()
            args.putInt(CATEGORY_KEY, category.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

}
