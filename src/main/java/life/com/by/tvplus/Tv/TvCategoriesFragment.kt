/*
 * Shows TV channel categories as swipeable tabs, with one channels page per category and, for a
 * logged-in user, an extra first page. Each emission of the view model's categories flow toggles
 * the progress bar and goes to renderCategories, which rebuilds the pager only when the page count
 * changes. While the fragment is resumed, a handler reloads the channels every minute, and onPause
 * stops that loop. The selected page index is saved to shared preferences and restored after each
 * rebuild.
 */
package life.com.by.tvplus.Tv

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.launch

import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.tvchannels.TvCategory

import app.prefs.CredentialsStore
import app.prefs.EncryptedCredentialsStore
import app.viewmodel.ChannelsViewModel

class TvCategoriesFragment : Fragment() {
    private lateinit var categoriesTabs: TabLayout
    private lateinit var categoriesPager: ViewPager2
    private lateinit var errorView: View
    private lateinit var errorRefresh: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var mainContainer: View
    private var categoriesAdapter: CategoriesAdapter? = null
    private lateinit var filinPrefs: SharedPreferences
    private val viewModel: ChannelsViewModel by viewModels<ChannelsViewModel>()
    private var credentialsStore: CredentialsStore? = null
    private var analytics: FirebaseAnalytics? = null
    /**
     * Handler() takes the looper of the thread that builds it. The fragment is built on the main
     * thread, so the refresh runnable runs there too.
     */
    private val handler = Handler()

    companion object {
        // This is one minute between automatic reloads.
        private const val REFRESH_INTERVAL_MS = 60000
        // ViewPager2 keeps up to this many pages alive on each side of the current one.
        private const val CATEGORIES_PAGE_LIMIT = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // renderCategories reads the login state from this store to decide whether to add the own
        // page and how to title the tabs.
        this.credentialsStore = EncryptedCredentialsStore(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tv_categories, parent, false)
    }

    // Reloads the channels periodically while the fragment is resumed
    private val refreshRunnable = object : Runnable {
        // The runnable reschedules itself after each load, so the chain keeps going until onPause
        // removes it.
        override fun run() {
            viewModel.loadChannels()
            handler.postDelayed(this, REFRESH_INTERVAL_MS.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing any pending callback first leaves only one refresh chain running. The post then
        // starts a load right away instead of after a minute.
        handler.removeCallbacks(refreshRunnable)
        handler.post(refreshRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mainContainer = view.findViewById(R.id.tv_categories_container)
        this.filinPrefs = requireContext().getSharedPreferences("filin_settings", Context.MODE_PRIVATE)
        if (activity != null) {
            this.analytics = FirebaseAnalytics.getInstance(requireActivity())
            analytics?.setCurrentScreen(requireActivity(), "тв каналы", null)
        }
        this.errorView = view.findViewById(R.id.error_container)
        this.errorRefresh = view.findViewById(R.id.error_refresh_btn)
        errorRefresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.loadChannels()
            }
        })
        this.categoriesTabs = view.findViewById(R.id.categories_tabs)
        this.categoriesPager = view.findViewById(R.id.categories_pager)
        categoriesPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position is stored on every selection, including the one caused by
                // setCurrentItem during a rebuild.
                filinPrefs.edit().putInt("active_tv_categories_page", position).apply()
            }
        })
        this.categoriesAdapter = CategoriesAdapter(this)
        this.progressBar = view.findViewById(R.id.content_loading)
        // The collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.categoriesFlow.collect { value ->
                // An empty list means the categories are still loading
                if (value.isEmpty()) {
                    progressBar.visibility = View.VISIBLE
                } else {
                    progressBar.visibility = View.GONE
                }

                categoriesTabs.visibility = View.VISIBLE
                mainContainer.visibility = View.VISIBLE
                renderCategories(value)
            }
        }
        viewModel.loadChannels()
    }

    private fun renderCategories(categories: List<TvCategory>) {
        // An emission can arrive while the fragment is detached or being removed. Touching the
        // views or the adapter then is skipped.
        if (!isAdded || isRemoving) {
            return
        }
        errorView.visibility = View.GONE
        // The pages are rebuilt only when the count differs from the adapter's page count, which
        // holds the own page of a logged-in user besides the categories.
        val ownPages = if (categories.isNotEmpty() && credentialsStore?.isLogined() == true) 1 else 0
        // For example, 3 categories and a logged-in user give 4 pages, so an adapter that already
        // holds 4 is left alone. An empty list against an empty adapter also returns here (0 ==
        // 0), which keeps the error view hidden while the progress bar shows.
        if (categoriesAdapter?.fragments?.size == categories.size + ownPages) {
            return
        }
        categoriesAdapter?.fragments?.clear()
        categoriesAdapter?.getFragmentBuffer()?.clear()
        if (categories.isNotEmpty()) {
            // Logged-in users get an extra first page
            if (credentialsStore?.isLogined() == true) {
                // The id -1 marks the user's own page, which is not a real category.
                categoriesAdapter?.addFragment(TvChannelsFragment.Factory.newInstance(-1))
            }
            for (category in categories) {
                categoriesAdapter?.addFragment(TvChannelsFragment.Factory.newInstance(category.id))
            }
            categoriesPager.setAdapter(categoriesAdapter)
            categoriesPager.setOffscreenPageLimit(CATEGORIES_PAGE_LIMIT)
            TabLayoutMediator(categoriesTabs, categoriesPager, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // When logged in, tab 0 is the own page and later tabs shift back by one. For
                    // example, position 2 shows categories[1].title.
                    tab.text = if (credentialsStore?.isLogined() == true) {
                        if (position == 0) getString(R.string.own_categories_title) else categories[position - 1].title
                    } else categories[position].title
                }
            }).attach()
            val activePage = filinPrefs.getInt("active_tv_categories_page", 0)
            // Page 0 is already the default, so the saved index is applied only when it is not 0.
            if (activePage != 0) {
                categoriesPager.setCurrentItem(activePage)
            }
            mainContainer.visibility = View.VISIBLE
        } else {
            // This branch runs when an empty list arrives while the adapter still had pages. The
            // old pages are dropped and the error view with its retry button is shown.
            errorView.visibility = View.VISIBLE
            mainContainer.visibility = View.GONE
        }
    }

    /**
     * The adapter hands back the fragment instances that were built in advance, by position. Its
     * item count follows the fragments list, so that list must be filled before setAdapter is
     * called.
     */
    inner class CategoriesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        val fragments: MutableList<Fragment> = ArrayList()
        private val fragmentBuffer: MutableList<Fragment> = ArrayList()

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
        }

        fun getFragmentBuffer(): MutableList<Fragment> {
            return fragmentBuffer
        }
    }
}
