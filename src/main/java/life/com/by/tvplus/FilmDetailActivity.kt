/*
 * Shows the detail screen for one film or serial, whose id and type come from the launching intent
 * or from saved state. The id and type are loaded through the repository in a lifecycle coroutine,
 * and the result is bound into a single RecyclerView adapter as typed rows. The adapter calls back
 * through EpisodeActions and SeasonSelectSheet for favourites, genre and team links, season
 * picking and playback. When opened from favourites, the activity returns a result carrying the
 * list position and removal flag. A sync-pending flag in SettingsStore is consumed on resume and
 * put back on leaving, so the previous screen also sees it.
 */
package life.com.by.tvplus

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import app.details.EpisodeActions
import kotlinx.coroutines.launch
import adapter.ContentAdapter
import adapter.GenresContainer
import adapter.TeamMembersContainer
import life.com.by.tvplus.Analytics.AnalyticsCore
import life.com.by.tvplus.Search.Mobile.SearchActivity
import life.com.by.tvplus.screens.profile.UserProfileScreen
import life.com.by.tvplus.screens.signin.SignInScreen
import life.com.by.tvplus.server.api.v3.model.content.Episode
import life.com.by.tvplus.server.api.v3.model.content.Film
import life.com.by.tvplus.server.api.v3.model.content.Genre
import life.com.by.tvplus.server.api.v3.model.content.MediaContent
import life.com.by.tvplus.server.api.v3.model.content.Season
import life.com.by.tvplus.server.api.v3.model.content.Serial
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import navigation.Navigator
import app.prefs.SettingsStore
import app.prefs.CredentialsStore
import prefs.ProfilePrefs
import profiles.ProfileSession
import app.api.MediaSearchRepository
import app.seasons.SeasonSelectSheet
import app.ui.HtmlUtils

class FilmDetailActivity : AppCompatActivity(), EpisodeActions, SeasonSelectSheet.SeasonSelectListener,
    KoinComponent {
    /**
     * Extra and saved-state keys are prefixed with the class name, so they cannot collide with
     * keys from other screens that share a Bundle.
     */
    companion object {
        @JvmField
        val argContentId = FilmDetailActivity::class.java.name + ".ARG_CONTENT_ID"
        @JvmField
        val argContentType = FilmDetailActivity::class.java.name + ".ARG_CONTENT_TYPE"
        @JvmField
        val argPositionInList = FilmDetailActivity::class.java.name + ".ARG_POSITION_IN_LIST"
        @JvmField
        val argFromFavs = FilmDetailActivity::class.java.name + ".ARG_FROM_FAVS"
    }

    private val appStatePrefs: SettingsStore by inject()

    private val favsViewModel: FavoriteViewModel by viewModels()
    private val filmsRepository: MediaSearchRepository by inject()

    private val analytics: FirebaseAnalytics by inject()

    /**
     * Index of this item in the favourites list, sent back unchanged in the result when fromFavs
     * is set.
     */
    private var positionInList = 0
    private var fromFavs = false
    /**
     * Reported to the favourites caller as PARAM_SHOULD_REMOVE; it holds the last value passed to
     * onFavoriteChanged.
     */
    private var shouldRemove = false
    /**
     * Numeric form of contentId, used in saved state, in the result intent and in analytics; a
     * non-numeric id becomes 0.
     */
    private var contentIntId = 0

    /**
     * Null when the intent had no extras; loadContent then returns without fetching anything.
     */
    private var contentId: String? = null
    // content type 2 is a serial, anything else a film
    private var contentType = 0
    private var content: MediaContent? = null


    private lateinit var toolbar: Toolbar
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var posterView: ImageView? = null
    private lateinit var playButton: View
    private var loadingView: View? = null

    private lateinit var mainRecycler: RecyclerView
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Width used for sizing; it comes either from the stored main-screen width or from the
     * recycler's measured width.
     */
    private var viewportWidth = 0
    private var popupWindow: PopupWindow? = null


    private lateinit var appBar: AppBarLayout
    /**
     * Keeps the app bar height from being set more than once, because the layout listener fires on
     * every layout pass.
     */
    private var heightApplied = false

    private val profilePrefs: ProfilePrefs by inject()


    private val credentials: CredentialsStore by inject()

    private val profileSession: ProfileSession by inject()


    private var bottomSheetFragment: BottomSheetDialogFragment? = null
    private var overlayView: View? = null
    private var needsRefresh = false

    /**
     * One-based season number: bindContent reads seasons[seasonNumber - 1], and it is also passed
     * to the player.
     */
    private var seasonNumber = 1
    /**
     * Adapter position of the season row that opened the picker; onSeasonSelected resets that row
     * before the reload.
     */
    private var selectedIndex = 0
    private var needsReload = false

    /**
     * Rows currently shown by the adapter; onFavoriteChanged rewrites the MediaContent entry in
     * place.
     */
    private var items = listOf<Any>()

    /**
     * True once onResume has consumed the stored sync flag; onBackPressed writes it back so the
     * screen underneath reloads too.
     */
    private var pendingSync = false
    override fun onBackPressed() {
        overridePendingTransition(
            R.anim.activity_slide_in_left,
            R.anim.activity_slide_out_right
        )
        if (pendingSync) {
            pendingSync = false
            appStatePrefs.setSyncPending(true)
        }
        // From favourites, the result holds the int id under argContentId, whereas the launching
        // intent supplies it as a String.
        if (fromFavs) {
            val intent = Intent()
            intent.putExtra(argPositionInList, positionInList)
            intent.putExtra("PARAM_SHOULD_REMOVE", shouldRemove)
            intent.putExtra(argContentId, contentIntId)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Saved state wins over the intent. After a restore, contentId is rebuilt from the int, so an
     * id that did not parse comes back as "0".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_film_detail)
        if (savedInstanceState != null) {
            contentIntId = savedInstanceState.getInt(argContentId)
            contentId = contentIntId.toString()
            favsViewModel.setContentId(contentIntId.toString())
            contentType = savedInstanceState.getInt(argContentType)
            fromFavs = savedInstanceState.getBoolean(argFromFavs)
            positionInList = savedInstanceState.getInt(argPositionInList)
        } else {
            val extras = intent.extras
            if (extras != null) {
                contentId = extras.getString(argContentId)
                contentIntId = contentId?.toIntOrNull() ?: 0
                favsViewModel.setContentId(contentId ?: "")
                contentType = extras.getInt(argContentType)
                fromFavs = extras.getBoolean(argFromFavs)
                positionInList = extras.getInt(argPositionInList)
            }
        }
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_film_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_search) {
            startActivity(Intent(this, SearchActivity::class.java))
            return true
        } else if (id == R.id.action_share) {
            val content = content
            if (content != null) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=life.com.by.tvplus"
                )
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Рекомендую посмотреть фильм " + "\"" + content.name + "\"" + " в приложении TV+"
                )
                startActivity(Intent.createChooser(shareIntent, "Поделиться"))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            reloadContent()
        }
        // Consumes the shared flag: the content reloads, the flag is cleared in prefs and
        // remembered locally until back is pressed.
        if (appStatePrefs.isSyncPending()) {
            reloadContent()
            pendingSync = true
            appStatePrefs.setSyncPending(false)
        }
        overridePendingTransition(
            R.anim.activity_slide_in_right,
            R.anim.activity_slide_out_left
        )
    }

    /**
     * isReload routes the result through adapter.setSeasons rather than setItems, updating rows in
     * place instead of replacing the list.
     */
    private fun reloadContent() {
        loadContent(isReload = true)
        needsRefresh = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(argContentId, contentIntId)
        outState.putInt(argContentType, contentType)
        outState.putBoolean(argFromFavs, fromFavs)
        outState.putInt(argPositionInList, positionInList)
    }

    private fun initViews() {
        appBar = findViewById(R.id.appbar)
        posterView = findViewById(R.id.mainPoster)
        overlayView = findViewById(R.id.overlay)

        mainRecycler = findViewById(R.id.mainRV)
        mainRecycler.itemAnimator = null
        layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        mainRecycler.layoutManager = layoutManager
        // A stored width of 0 means none is known yet. In that case the width is taken from the
        // laid-out recycler, and the listener keeps updating it on later layouts.
        if (appStatePrefs.getMainScreenWidth() == 0) {
            mainRecycler.viewTreeObserver.addOnGlobalLayoutListener {
                setViewportWidth(mainRecycler.width)
                if (!heightApplied) {
                    val lp = appBar.layoutParams as CoordinatorLayout.LayoutParams
                    // The app bar is given a 3:2 aspect, e.g. a width of 1080 gives a height of
                    // 720.
                    lp.height = (getViewportWidth() / 1.5).toInt()
                    appBar.layoutParams = lp
                    heightApplied = true
                }
            }
        } else {
            setViewportWidth(appStatePrefs.getMainScreenWidth())
            if (!heightApplied) {
                val lp = appBar.layoutParams as CoordinatorLayout.LayoutParams
                lp.height = (getViewportWidth() / 1.5).toInt()
                appBar.layoutParams = lp
                heightApplied = true
            }
        }

        adapter = ContentAdapter(this)
        mainRecycler.adapter = adapter
        mainRecycler.setHasFixedSize(true)
        loadingView = findViewById(R.id.progressLayout)
        playButton = findViewById(R.id.btn_play_round)
        playButton.visibility = View.GONE
        popupWindow = PopupWindow(this)
        // Dismissing the popup calls setPosterVisible(false), which makes the anchor view in row 0
        // visible again.
        popupWindow!!.setOnDismissListener { setPosterVisible(false) }
        toolbar = findViewById(R.id.anim_toolbar)
        collapsingToolbar = findViewById(R.id.collapsingToolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setLoadingVisible(true)
        loadContent(isReload = false)
    }

    private fun setPosterVisible(visible: Boolean) {
        // Row 0 must be laid out, or the !! throws. Note the inversion: visible=true makes the
        // anchor INVISIBLE.
        val holder = mainRecycler.findViewHolderForAdapterPosition(0)
        holder!!.itemView.findViewById<View>(R.id.anchor).visibility =
            if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun onProfileClick() {
        startActivity(Intent(this, UserProfileScreen::class.java))
    }

    override fun onSignInClick() {
        AnalyticsCore.authBegin(
            analytics,
            content?.type,
            content?.name,
            contentIntId
        )
        // Request code 123 is matched in onActivityResult, where a successful sign-in triggers a
        // full reload with the loader shown.
        startActivityForResult(Intent(this, SignInScreen::class.java), 123)
    }

    override fun isLogined(): Boolean {
        return credentials.isLogined()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == RESULT_OK) {
            setLoadingVisible(true)
            loadContent(isReload = false)
        }
    }

    override fun onFavoriteChanged(isFavorite: Boolean) {
        shouldRemove = isFavorite
        if (adapter is ContentAdapter) {
            // The stored bookmarked flag is the negation of isFavorite. Content that is neither
            // Film nor Serial becomes null here, which skips the row update below.
            content = if (content as? Film != null) {
                (content as Film).copy(
                    bookmarked = !isFavorite
                )
            } else {
                (content as? Serial)?.copy(
                    bookmarked = !isFavorite
                )
            }
            android.util.Log.d("Bookmarked", content.toString())
            // Update the adapter's data
            if (content != null) {
                // Only the MediaContent row is swapped; the season, genre and team rows keep their
                // objects.
                items = items.map { if (it is MediaContent) (content as MediaContent) else it }
                (adapter as ContentAdapter).setSeasons(items)
            }
            updateFavorite(isFavorite)
        }
    }


    override fun onGenreItemClicked(selectedGenre: Genre, containerName: String, index: Int) {
        val intent = Intent(this, FilmsGridListActivity::class.java)
        intent.putExtra(FilmsGridListActivity.MOVIES_CATEGORY_ID_KEY, selectedGenre.id)
        if (contentType == 2) {
            intent.putExtra(FilmsGridListActivity.FILTERS_TYPE_KEY, "serial")
        } else {
            intent.putExtra(FilmsGridListActivity.FILTERS_TYPE_KEY, "film")
        }
        startActivity(intent)
    }

    override fun onTeamMemberSelected(name: String, teamType: String, index: Int) {
        val intent = Intent(this, FilmsGridListActivity::class.java)
        intent.putExtra(FilmsGridListActivity.TEAM_NAME_KEY, name)
        intent.putExtra(FilmsGridListActivity.TEAM_TYPE_KEY, teamType)
        // The row index is sent under TEAM_ID_KEY; no member id is available in this callback.
        intent.putExtra(FilmsGridListActivity.TEAM_ID_KEY, index)
        if (contentType == 2) {
            intent.putExtra(FilmsGridListActivity.FILTERS_TYPE_KEY, "serial")
        } else {
            intent.putExtra(FilmsGridListActivity.FILTERS_TYPE_KEY, "film")
        }
        startActivity(intent)
    }

    /**
     * A null contentId skips the load. On failure nothing is bound: the loading view is hidden and
     * a message shown.
     */
    private fun loadContent(isReload: Boolean) {
        // Type 2 fetches a serial, anything else a movie. Both coroutines run in lifecycleScope
        // and are cancelled when the activity is destroyed.
        if (contentType == 2) {
            lifecycleScope.launch {
                val id = contentId ?: return@launch
                filmsRepository.fetchSerialWithRetry(id).onSuccess { response ->
                    bindContent(response = response, isReload = isReload)
                }.onFailure { setLoadingVisible(false); HtmlUtils.showToast(this@FilmDetailActivity, getString(R.string.mark_error)) }
            }
        } else {
            lifecycleScope.launch {
                val id = contentId ?: return@launch
                filmsRepository.fetchMovieWithRetry(id).onSuccess { response ->
                    bindContent(response = response, isReload = isReload)
                }.onFailure { setLoadingVisible(false); HtmlUtils.showToast(this@FilmDetailActivity, getString(R.string.mark_error)) }
            }
        }
    }

    private fun bindHeader() {
        content?.let { content ->
            collapsingToolbar?.title = content.name
            // The poster uses the first poster URL with automatic disk caching and no transform or
            // animation, and the placeholder shows while it loads.
            val options = RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC
            ).dontAnimate().dontTransform().placeholder(R.drawable.placeholder)
            Glide.with(applicationContext).applyDefaultRequestOptions(options)
                .load(content.posters.firstOrNull()?.url).into(posterView!!)
        } ?: run {
            Toast.makeText(this, getString(R.string.cannot_download_poster),
                Toast.LENGTH_SHORT).show()
        }


    }

    fun bindContent(response: MediaContent, isReload: Boolean) {
        content = response
        // A new season sheet is created on every bind, so openSeasonPicker always shows the
        // instance tied to the latest content.
        bottomSheetFragment = SeasonSelectSheet.newInstance(this)
        bindHeader()
        var actorsTeam: TeamMembersContainer? = null
        var directorsTeam: TeamMembersContainer? = null
        var genresTeam: GenresContainer? = null
        var season: Season? = null
        if (response.actors.isNotEmpty()) {
            actorsTeam = TeamMembersContainer(
                getString(R.string.actors),
                response.actors
            )
        }
        if (response.directors.isNotEmpty()) {
            directorsTeam = TeamMembersContainer(
                getString(R.string.directors),
                response.directors
            )
        }
        if (response.genres.isNotEmpty()) {
            genresTeam = GenresContainer("", response.genres)
        }
        if (response is Serial) {
            // With seasonNumber 1 this reads index 0. A number past the end, or null seasons,
            // gives no season row rather than an error.
            season = response.seasons?.getOrNull(seasonNumber - 1)
        }
        // Row order is content, season, genres, actors, directors. Null entries are dropped, so rows are
        // missing rather than empty.
        items = listOfNotNull(response, season, genresTeam, actorsTeam, directorsTeam)
        // The loader is hidden only here on success, and only when the adapter receives rows.
        if (items.isNotEmpty()) {
            val adapter = adapter
            if (adapter is ContentAdapter) {
                // A reload updates rows in place through setSeasons; a first load or a season
                // change replaces them through setItems.
                if (isReload) {
                    adapter.setSeasons(items)
                } else {
                    adapter.setItems(items)
                }
            }
            setLoadingVisible(false)
        }

    }

    override fun scrollTo(position: Int) {
        mainRecycler.smoothScrollToPosition(position)
    }

    private fun updateFavorite(isFav: Boolean) {
        favsViewModel.updateFavorite(
            isFav, when (contentType) {
                2 -> "serials"
                else -> {
                    "movies"
                }
            })
        // Analytics are sent only when isFav is true.
        if (isFav) {
            AnalyticsCore.addToFavorites(
                analytics,
                "wishlist_click",
                content?.type,
                content?.name,
                contentIntId
            )
        }
    }

    override fun getViewportWidth(): Int {
        return viewportWidth
    }

    fun setViewportWidth(viewportWidth: Int) {
        this.viewportWidth = viewportWidth
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingView!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPlayButtonVisible(visible: Boolean) {
        // The round play button can appear only for films; serials are played through season and
        // episode rows.
        playButton.visibility =
            if ((visible) && (content as? Film != null)) View.VISIBLE else View.GONE
    }

    /**
     * Gives the season sheet its list; films and unloaded content give an empty list.
     */
    override val seasons: List<Season>
        get() = (content as? Serial)?.seasons ?: listOf()

    override fun onSeasonSelected(selectedIndex: Int) {
        (adapter as? ContentAdapter)?.resetSeasonAt(this.selectedIndex)
        // The sheet's selectedIndex is stored as the one-based season number, so selecting 2 binds
        // seasons[1] on the next load.
        this.seasonNumber = selectedIndex
        this.needsReload = true
        loadContent(isReload = false)
    }

    override fun openSeasonPicker(selectedIndex: Int) {
        val seasons = (content as? Serial)?.seasons
        // Returns only for an empty season list; a film, with null seasons, still reaches the show
        // call.
        if (seasons != null && seasons.size == 0) {
            return
        }
        this.selectedIndex = selectedIndex
        Log.d("bottomSheetDialog", bottomSheetFragment.toString())
        // The tag check prevents showing a second sheet while one is already attached, for example
        // after a quick double tap.
        if (supportFragmentManager.findFragmentByTag("bottomDialogFragment") == null) {
            bottomSheetFragment?.show(supportFragmentManager, "bottomDialogFragment")
        }
    }

    override fun onEpisodeClick(path: String?, progress: Float, duration: Int, episodeId: String) {
        // path, progress and duration are not forwarded; the player gets the content type and id,
        // the current season number and the episode id.
        val content = content ?: return
        val contentType = content.type
        val contentId = content.id
        Navigator.openVodPlayer(this, contentType, contentId, seasonNumber, episodeId, null)
    }

    private fun startPlayback(progress: Float){
        // Starts the player without an episode id, using the content name instead; the progress
        // argument is not used.
        val content = content?: return
        val contentType = content.type
        val contentId = content.id
        Navigator.openVodPlayer(this, contentType, contentId, seasonNumber, null, content.name)
    }
    override fun onSeasonPlayClicked(season: Season) {
        // The pick is the last episode that has media with non-zero progress, otherwise the last
        // one with media, and otherwise the final episode. season.episodes must not be empty, or
        // last() throws.
        val episode: Episode = season.episodes.findLast { candidate ->
            candidate.media != null && candidate.media.progress != 0
        } ?: season.episodes.findLast { it.media != null } ?: season.episodes.last()
        // Playback starts only when the chosen episode has media; a null episode id is sent as an
        // empty string.
        if (episode.media != null) {
            val progress = episode.media.progress.toFloat()
            onEpisodeClick(
                null,
                progress,
                episode.media.duration,
                episode.id ?: "")
        }
    }
    override fun hideLoading() {
        setLoadingVisible(false)
    }

    override fun onPlayClicked(
        posterUrl: String?,
        progress: Float,
        durationMillis: Int,
        contentID: String
    ) {
        // When the profile check is enabled and another user holds the profile, a prompt is shown
        // instead of starting playback.
        if(profilePrefs.isProfileCheckEnabled()){
            if (profileSession.isTakenByAnotherUser()) {
                showProfilePrompt()
            } else {
                startPlayback(progress)
            }
        } else {
            startPlayback(progress)
        }


    }
    private fun showProfilePrompt(){
        val builder = AlertDialog.Builder(this)
        // The positive button opens the profile screen and dismisses the dialog; the negative
        // button only closes it.
        builder.setMessage(getString(R.string.another_user_with_this_profile))
            .setPositiveButton(getString(R.string.to_profile)){
                    dialog, id -> openProfileScreen(this, dialog)
            }
            .setNegativeButton(getString(R.string.ok), null)
            .setCancelable(true)
            .show()
    }

    private fun openProfileScreen(context: Context, dialog: DialogInterface){
        context.startActivity(Intent(context, UserProfileScreen::class.java))
        dialog.dismiss()
    }

}
