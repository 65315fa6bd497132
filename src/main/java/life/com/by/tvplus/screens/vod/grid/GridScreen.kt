/*
 * Activity that shows a three-column paged grid of compilation content chosen by intent extras. If
 * a container name or package id is given, it asks GridViewModel to load that container. Two
 * coroutines then feed the resulting paging data into ContentAdapter and toggle the progress bar
 * from the adapter's load states. Tapping an item opens its film detail through Navigator. View
 * model effects are collected only while the activity is at least STARTED and passed to
 * handleState.
 */
package life.com.by.tvplus.screens.vod.grid

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.CoordinatorMainBinding
import app.prefs.CredentialsStore
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.paging.LoadState
import kotlinx.coroutines.flow.filterNotNull
import app.ui.HtmlUtils
import app.utils.DimensUtils
import navigation.Navigator
import ui.sidemenu.SideMenuCategory
import adapters.ContentAdapter
import viewmodel.GridState
import viewmodel.GridViewModel
import life.com.by.tvplus.server.api.v3.model.compilations.CompilationContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GridScreen : AppCompatActivity() {

    companion object {
        // Span count of grid items
        enum class ItemSpan(val spanCount: Int) {
            SMALL_ITEM_SPAN_SIZE(3)
        }
    }

    private val credentialsStore by inject<CredentialsStore>()
    private val viewModel by viewModel<GridViewModel>()
    private lateinit var binding: CoordinatorMainBinding

    /**
     * Becomes true once a refresh leaves the Loading state, and stays true. Later refreshes then
     * no longer show the progress bar over content already on screen.
     */
    private var loadingShown = false

    private val adapter = ContentAdapter(::handleOnContentClick)

    private fun handleOnContentClick(content: CompilationContent) {
        // Navigates only when both id and type are present. Otherwise the item is logged through
        // SentryLogcatAdapter and nothing opens.
        if (content.id != null && content.type != null) {
            Log.i("GridScreen", "handleOnContentClick content: ${content.id} ${content.type}")
            Navigator.openFilmDetail(this, content.type, content.contentId)
        } else {
            SentryLogcatAdapter.d("GridScreen", "handleOnContentClick content error: ${content.id} ${content.type}")
        }
    }

    private fun handleState(event: GridState) {
        when (event) {
        }
    }

    private fun onNavigationClick(view: View) {
        // The toolbar's up arrow acts as the back button, so it returns to the previous screen.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }

        intent?.also { args ->
            val category = args.getIntExtra("content_category", -1)
            val containerName = args.getStringExtra("container_name")
            val containerPackageId = args.getIntExtra("package_id", -1)
            Log.i(
                "GridScreen",
                "Arguments: category:$category, container name:$containerName, package id:$containerPackageId"
            )

            // Update childs list
            if ((!containerName.isNullOrEmpty()) || (containerPackageId != -1)) {
                // Integer extras use -1 for absent and are passed on as null. For example, a
                // missing package_id reads as -1 and becomes null. A category of 2 becomes
                // SideMenuCategory.values()[2], which is looked up by ordinal.
                viewModel.loadContainer(
                    containerName = containerName,
                    containerPackageId = if (containerPackageId != -1) containerPackageId else null,
                    contentCategory = if (category != -1) SideMenuCategory.values()[(category)] else null
                )

                lifecycleScope.launch {
                    // filterNotNull skips a null state, so submitData only gets real paging data.
                    // collectLatest cancels work for an older emission when a newer one arrives.
                    viewModel.state.filterNotNull().collectLatest { viewModelState ->
                        adapter.submitData(viewModelState)
                        if (binding.progressBar.isVisible) binding.progressBar.visibility = View.GONE
                    }
                }

                lifecycleScope.launch {
                    adapter.loadStateFlow.collectLatest {
                        // For example, the first refresh in Loading shows the bar. The next
                        // non-Loading state sets loadingShown and hides it. Any later Loading
                        // refresh returns early, leaving the bar hidden.
                        if (it.refresh is LoadState.Loading) {
                            // Show loading only if nothing was loaded before
                            if (loadingShown) {
                                return@collectLatest
                            }
                            binding.progressBar.visibility = View.VISIBLE
                        } else {
                            loadingShown = true
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                }
            }

            // Show screen title if provided
            val screenTitle = args.getStringExtra("screen_title")
            // Without a screen_title extra, the action bar keeps its default title.
            if (screenTitle != null) {
                supportActionBar?.setTitle(screenTitle)
            }
        }

        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // drops below. Effects are therefore not handled while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { handleState(it) }
            }
        }

        // Vertical grid, not reversed, with the column count taken from
        // ItemSpan.SMALL_ITEM_SPAN_SIZE (3).
        val gridLayoutManager = GridLayoutManager(
            this,
            ItemSpan.SMALL_ITEM_SPAN_SIZE.spanCount,
            GridLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        // An 8dp gap is converted to pixels for the current display before being handed to the
        // spacing decoration.
        binding.recyclerView.addItemDecoration(HtmlUtils.GridSpacingDecoration(DimensUtils.dpToPx(8, this), true))
    }
}
