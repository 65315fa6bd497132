/*
 * Hosts the main drawer screen: it waits for the network, then loads the user, wires the side menu
 * and swaps in one content fragment per chosen category. onCreate registers two network observers.
 * The first keeps the splash screen up until a connected emission and triggers the user load; the
 * second toggles the offline panel and, on its first online emission, calls observeUser.
 * observeUser attaches the user observer, which switches the drawer header between signed-in and
 * guest and shows or hides menu items, then restores the saved category. The userObserved flag,
 * shared with onResume, makes observeUser run once from those two places, and preference changes
 * flagged by the listener are acted on in the next onResume.
 */
package life.com.by.tvplus.screens.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.binding.DrawerMainBinding
import app.compilations2.CompilationsFragment
import app.prefs.CredentialsStore
import app.prefs.FilinSettings
import prefs.ProfilePrefs
import app.seasons.FavoritesFragment
import cache.CacheManager
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.messaging.FirebaseMessaging
import dialogs.DialogProvider
import io.sentry.android.core.SentryLogcatAdapter
import life.com.by.tvplus.R
import life.com.by.tvplus.Tv.TvCategoriesFragment
import life.com.by.tvplus.screens.signin.SignInScreen
import model.User
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.sidemenu.MenuAction
import ui.sidemenu.SideMenuCategory
import ui.sidemenu.SideMenuController
import ui.sidemenu.SideMenuControllerImpl
import app.ui.HtmlUtils
import app.ui.NetworkLiveData
import utils.ScreenTracker
import viewmodel.MainViewModel

class MainScreen : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var binding: DrawerMainBinding
    private var categoryNavigator: SideMenuController? = null
    /**
     * Set by the preference listener when the parental settings key changes, and cleared by the
     * next onResume.
     */
    private var didSettingsTouched = false
    /**
     * Guard shared by the online observer in onCreate and by onResume, so the user observer and
     * drawer listener added by observeUser are attached once from either place.
     */
    private var userObserved = false
    /**
     * Kept so onDestroy can unregister from the same preferences instance.
     */
    private var preference: SharedPreferences? = null
    private val networkState: NetworkLiveData by inject()
    private val categoryPersistence: FilinSettings by inject()
    private val dialogProvider: DialogProvider by inject()
    private val credentialsStore: CredentialsStore by inject()
    private val mainViewModel: MainViewModel by viewModel<MainViewModel>()
    private val profileManager: ProfilePrefs by inject()
    private val cacheManager: CacheManager by inject()
    // Handles navigation drawer header: displays user info and handles the login click
    private val drawerHeaderController = UserHeader()

    // Starts the sign-in screen; on success reloads the user and re-attaches the current fragment
    private val loginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            mainViewModel.loadUser()
            // Detaching and then reattaching the current fragment tears down and rebuilds its view
            // so it redraws for the signed-in user; with no fragment in the container, nothing is
            // redone.
            getSupportFragmentManager().findFragmentById(R.id.main_parent_container)?.let {
                getSupportFragmentManager().beginTransaction().detach(it).commitAllowingStateLoss()
                getSupportFragmentManager().beginTransaction().attach(it).commit()
            }
        }
    }

    /**
     * Branches on credentialsStore rather than on whether the emitted user is null; the signed-in
     * branch requires a non-null user because of the assertion.
     */
    private val authenticationStateObserver: (User?) -> Unit = { result ->
        Log.d(
            "MainScreen",
            "user observer: ${result}"
        )
        if (credentialsStore.isLogined()) {
            // the user is authenticated
            drawerHeaderController.setMode(UserHeader.Companion.AuthMode.AUTH)
            drawerHeaderController.setUser(result!!)
            // subscribing to the user's topic for receiving notifications
            result.topic()?.let { subscribeToTopic(it) }
            // Runs on every emission while signed in, so each user reload also refreshes the
            // cache.
            cacheManager.refresh()
        } else {
            // the user is unauthenticated
            drawerHeaderController.setMode(UserHeader.Companion.AuthMode.GUEST)
        }
        // updating the view
        categoryNavigator?.setItemsVisible(credentialsStore.isLogined())
    }

    private fun observeUser() {
        // The toolbar and the drawer toggle are only set up here, so the toggle control appears
        // once this method has run.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Initialize and synchronize the drawer toggle with the toolbar
        val drawerToggle =
            ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                binding.toolbar,
                R.string.drawer_open,
                R.string.drawer_close
            )
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // syncState matches the toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState()
        val userLiveData = mainViewModel.userData()
        // Observe user data and update the header and the side menu
        userLiveData.observe(
            this,
            FunctionObserver { user: User? -> authenticationStateObserver(user) }
        )
        // restoring the state of the main activity
        restoreLastCategory()
    }

    // Shows the last opened category, or the favorites when it is not available
    private fun restoreLastCategory() {
        // Guests always land on AMEDIATEKA; only signed-in users get the saved category back. A
        // stored -1 means nothing is saved, so the AMEDIATEKA ordinal is used; any other stored
        // value indexes values() directly and must be an ordinal written by showCategory.
        var category = SideMenuCategory.AMEDIATEKA
        if (credentialsStore.isLogined()) {
            val index = if (categoryPersistence.lastCategory() == -1) category.ordinal else categoryPersistence.lastCategory()
            category = SideMenuCategory.values()[index]
        }
        // If the side menu reports the category as hidden, or the navigator is null, the screen
        // falls back to favorites, which showCategory then saves as the last category.
        if (categoryNavigator?.isCategoryVisible(category) == true) {
            showCategory(category)
        } else {
            showCategory(SideMenuCategory.VOD_FAVORITES)
        }
    }

    /**
     * Ignores the view, retries only when the latest network value is true, and calls observeUser
     * without the userObserved guard.
     */
    private fun onRetryButtonClick(view: View) {
        if (networkState.value == true) {
            observeUser()
        }
    }

    // Initializes and configures the navigation drawer for the app
    private fun initDrawer() {
        // Category taps go to handleCategorySelected and action items go to handleMenuAction; each
        // of them closes the drawer afterwards.
        categoryNavigator = SideMenuControllerImpl(
            binding.navigationView,
            { category -> handleCategorySelected(category) },
            { action -> handleMenuAction(action) }
        )
    }

    // Subscribe to a specific topic for receiving messages related to that topic
    private fun subscribeToTopic(subTopic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(subTopic)
    }

    // Displays the content for the selected category
    private fun showCategory(category: SideMenuCategory) {
        // for persistence
        categoryPersistence.setLastCategory(category.ordinal)

        // The category was saved before anything else, so even a fallback becomes the next
        // restored one. The params are edited in place and reassigned after the when block, so the
        // TV branch can overwrite the flags before they take effect.
        val toolbarParams = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // scroll flags; the TV channels screen turns them off
        toolbarParams.setScrollFlags(21)

        // Only TV_CHANNELS, the five compilation categories and VOD_FAVORITES map to a fragment.
        // Any other category gives null, which the assertion in the replace call turns into an
        // exception, so callers must pass only these.
        val fragment: Fragment? = when (category) {
            SideMenuCategory.TV_CHANNELS -> {
                toolbarParams.setScrollFlags(0)
                TvCategoriesFragment()
            }

            SideMenuCategory.AMEDIATEKA,
            SideMenuCategory.WINK,
            SideMenuCategory.PREMIER,
            SideMenuCategory.START,
            SideMenuCategory.DEBUG -> {
                // The category is handed to the fragment, so one fragment class serves all five
                // sources.
                CompilationsFragment.newInstance(category)
            }

            SideMenuCategory.VOD_FAVORITES -> {
                FavoritesFragment()
            }

            else -> null
        }

        // DEBUG uses a fixed untranslated title; any other unlisted category yields null, which is
        // passed to setTitle.
        val toolbarTitle = when (category) {
            SideMenuCategory.TV_CHANNELS -> getString(R.string.tv_channels)
            SideMenuCategory.AMEDIATEKA -> getString(R.string.amediateka)
            SideMenuCategory.WINK -> getString(R.string.wink)
            SideMenuCategory.PREMIER -> getString(R.string.premier)
            SideMenuCategory.START -> getString(R.string.start)
            SideMenuCategory.VOD_FAVORITES -> getString(R.string.vod_favorites)
            SideMenuCategory.DEBUG -> "Debug screen"
            else -> null
        }

        binding.collapsingToolbar.layoutParams = toolbarParams
        // Expanding with animation after each switch keeps the new screen from opening with a
        // collapsed bar.
        binding.appBar.setExpanded(true, true)

        // Start new Fragment
        supportFragmentManager.beginTransaction().replace(R.id.main_parent_container, fragment!!, category.name).commitAllowingStateLoss()

        supportActionBar?.setTitle(toolbarTitle)
    }

    private fun handleMenuAction(action: MenuAction) {
        when (action) {
            MenuAction.PROFILE -> Navigator.openUserProfile(this)
            MenuAction.HELP -> Navigator.openSupport(this)
            MenuAction.TG -> Navigator.openTelegram(this)
            // Nothing inside the callback runs until the user confirms in the dialog.
            MenuAction.LOGOUT -> {
                // dialog before user confirm
                dialogProvider.showLogoutDialog(this) {
                    // The stored user id serves as the topic to leave; an IllegalArgumentException
                    // from unsubscribing is only logged, so logout still proceeds.
                    val topic = credentialsStore.getUserId()
                    try {
                        topic?.let { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
                    } catch (e: IllegalArgumentException) {
                        SentryLogcatAdapter.d(
                            "MainScreen",
                            e.stackTraceToString()
                        )
                    }
                    // Resetting the saved category makes the restarted app open on AMEDIATEKA.
                    categoryPersistence.setLastCategory(SideMenuCategory.AMEDIATEKA.ordinal)
                    Navigator.restartApp(this , credentialsStore)
                }
            }
            else -> {}
        }
        // Runs for every action, including ignored ones, so the drawer always closes.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    // Handles the selection of a category from the drawer
    private fun handleCategorySelected(category: SideMenuCategory) {
        showCategory(category)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onBackPressed() {
        // With no fragment in the container, the press is swallowed without any effect.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.main_parent_container) ?: return
        // Back falls through to the default behaviour only when the side menu returns true for the
        // fragment's child manager; a false result or a null navigator consumes the press.
        if (categoryNavigator?.handleBack(fragment.childFragmentManager) == true) {
            super.onBackPressed()
        }
    }

    //  is called when starting MainScreen
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The splash stays until a connected emission below flips the condition; while the device
        // is offline, it never does.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition { true }
        // This observer touches no views, so it does not depend on binding being set yet.
        networkState.observe(
            this,
            FunctionObserver<Boolean> { isConnected ->
                if (isConnected) {
                    Log.d(
                        "MainScreen",
                        "Network connected"
                    )
                    // loading user
                    if (credentialsStore.isLogined() && !credentialsStore.getToken().isNullOrEmpty() && credentialsStore.getUserId() != null) {
                        // The cache is refreshed here only when the stored credentials are
                        // complete: signed in, with a non-empty token and a user id.
                        cacheManager.refresh()
                    }
                    splashScreen.setKeepOnScreenCondition { false }
                    // Every connected emission reloads the user, so a reconnect also refreshes the
                    // header through the user observer.
                    mainViewModel.loadUser()
                } else {
                    Log.d(
                        "MainScreen",
                        "No network connection"
                    )
                    HtmlUtils.showToast(this, getString(R.string.connection_error))
                    ScreenTracker.track(ScreenTracker.Screen.SPLASH_SCREEN)
                }
            }
        )

        binding = DrawerMainBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())

        val headerView = binding.navigationView.inflateHeaderView(R.layout.navigation_header_layout)
        // header initialization (creating binding and setting the user login button listener)
        drawerHeaderController.bind(headerView!!)
        // The login button opens SignInScreen through loginResultLauncher, whose result handler
        // reloads the user and rebuilds the current fragment.
        drawerHeaderController.setOnLoginClick(
            { loginResultLauncher.launch(Intent(this, SignInScreen::class.java)) }
        )

        // Listens on the default preferences of the application context; only the parental
        // settings key matters to onSharedPreferenceChanged.
        var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        preference = sharedPreferences
        initDrawer()

        // Starts with the retry panel hidden and the bar collapsed until the observer below
        // reports a state.
        binding.linearLayout.setVisibility(View.GONE)
        binding.button.setOnClickListener { view -> onRetryButtonClick(view) }
        binding.appBar.setExpanded(false)
        // Observe network status and update UI accordingly
        val networkStatusObserver = { isOnline: Boolean ->
            if (isOnline) {
                binding.appBar.setExpanded(true)
                binding.linearLayout.setVisibility(View.GONE)
                // Restricts observeUser to the first online emission, unless onResume observed the
                // user first; later reconnects only toggle the views.
                if (!this.userObserved) {
                    this.userObserved = true
                    observeUser()
                }
            } else {
                binding.appBar.setExpanded(false)
                binding.linearLayout.setVisibility(View.VISIBLE)
            }
        }
        // It reads binding, so it must be added after inflation.
        networkState.observe((this), FunctionObserver(networkStatusObserver))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is handled here; every other item goes to the default handling.
        if (item.itemId == R.id.search) {
            Navigator.openSearch(this)

            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }


    override fun onResume() {
        super.onResume()

        // A parental settings change restarts the activity with its original intent, but only
        // while a compilations screen is showing; on other screens the flag is simply cleared.
        if (this.didSettingsTouched) {
            this.didSettingsTouched = false

            if (supportFragmentManager.findFragmentById(R.id.main_parent_container) is CompilationsFragment) {
                finish()
                startActivity(getIntent())
            }
        }
        // if the authorization process has not been successful yet - then we try again
        val profileItemVisible = categoryNavigator?.isProfileItemVisible() ?: return
        // Retries when credentials say authorized but the side menu does not yet. The user is
        // observed once; later retries only reload it.
        if (credentialsStore.isLogined() && !profileItemVisible) {
            mainViewModel.loadUser()
            if (!this.userObserved) {
                this.userObserved = true
                observeUser()
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed activity receives no further
        // preference callbacks.
        preference?.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Any other key is ignored; the flag is acted on in onResume.
        if (key == "parental_sett_touch") {
            this.didSettingsTouched = true
        }
    }

    companion object
}
