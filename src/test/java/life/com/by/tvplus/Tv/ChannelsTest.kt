/*
 * Exercises live TV end to end: a signed-in user opens TV channels from MainScreen's side menu,
 * picks a category tab and a channel row, and the test builds ChannelActivityV2 from the intent
 * the list started. It then watches the player's media item and the programme guide. The helpers
 * chain in that order: openTv waits for the tabs, channelRow selects a tab and scrolls until the
 * channel's row has a guide preview, openChannel taps it and start builds the screen. Every
 * channel screen built is kept in screens and torn down after each test. Server state a test
 * changes, such as paid packages and favourites, is reset in finally blocks.
 */
package life.com.by.tvplus.Tv

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiService
import app.api.ServerRepository
import app.auth.AuthService
import app.channels.ChannelAdapter
import app.channels.EpgAdapter
import app.prefs.CredentialsStore
import app.viewmodel.ChannelsViewModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import life.com.by.tvplus.screens.signin.SignInScreen
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import life.com.by.tvplus.server.api.v2.model.Tv.ProgramResponse
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import life.com.by.tvplus.server.api.v3.model.tvchannels.TvCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTestRunner
import testing.StandIn
import testing.Screen
import testing.Screen.signIn
import testing.Screen.waitFor

/**
 * Live TV as a user reaches it: MainScreen's TV channels, a category's channel list, and the
 * channel screen with its player and programme guide, against the stand-in server.
 */
@RunWith(AppTestRunner::class)
class ChannelsTest {
    /**
     * The login of the user most tests sign in as, always with the same password.
     */
    private val ivan = "375291234567"
    /**
     * Each controller start builds, so closeScreens can run its lifecycle to the end.
     */
    private val screens = mutableListOf<ActivityController<ChannelActivityV2>>()

    /** Closes the channel screens, so their players stop loading before the next test. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    @Test
    fun categoriesAreTabsAndAChannelShowsItsLiveProgramme() {
        signIn(ivan, "secret")
        val main = openTv()
        val tabs = main.findViewById<TabLayout>(R.id.categories_tabs)
        assertEquals(listOf("My channels", "Общие", "Кино", "Спорт"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // channelRow returns only once the row's guide preview has programmes.
        val row = channelRow(main, 1, 1)
        assertEquals("Первый городской", row.findViewById<TextView>(R.id.channel_name).text.toString())
        val preview = row.findViewById<RecyclerView>(R.id.channel_epg_preview_list)
        val programs = (preview.adapter as EpgAdapter).programs
        // The preview's live programme is found by its isLive flag; its row must show that title
        // and the live progress bar.
        val index = programs.indexOfFirst { it.isLive }
        val live = preview.findViewHolderForAdapterPosition(index)!!.itemView
        assertEquals(programs[index].title, live.findViewById<TextView>(R.id.tv_program_name_text).text.toString())
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.tv_program_live_progress).visibility)
    }

    @Test
    fun aChannelOpensWithItsGuideAndTheLiveProgrammeMarked() {
        signIn(ivan, "secret")
        val screen = openChannel(openTv(), 1, 1)
        // The player's uri is the channel's dashUrl with http: in front.
        assertEquals("http:" + channel(1).dashUrl, streamUrl(screen))
        val guide = guide(screen, "Первый городской")
        val programs = (guide.adapter as ProgramAdapter).currentList
        // Exactly one programme is active, and it must be the only one the server marks live.
        val active = programs.single { it.isActive }
        assertEquals(listOf(active), programs.filter { it.isLive == 1 })
        val row = guide.findViewHolderForAdapterPosition(programs.indexOf(active))!!.itemView
        // The active row is painted with app_base_color; the cast fails if the background is not a
        // plain ColorDrawable.
        assertEquals(ContextCompat.getColor(screen, R.color.app_base_color), (row.background as ColorDrawable).color)
    }

    @Test
    fun swipingToTheNextChannelPlaysItEvenWithoutAGuide() {
        signIn(ivan, "secret")
        // Packages 3 and 4 are paid only for this test and unpaid again in finally, so the
        // channels played below are not blocked.
        StandIn.server().setPackagePaid(ivan, 3, true)
        StandIn.server().setPackagePaid(ivan, 4, true)
        try {
            val screen = openChannel(openTv(), 2, 3)
            waitFor("the channel screen") { streamUrl(screen) == "http:" + channel(3).dashUrl }
            // Page 1 of the pager is the next channel, id 5; the player must switch to its stream
            // while the error view stays hidden.
            screen.findViewById<ViewPager>(R.id.channel_pager).currentItem = 1
            waitFor("the channel screen") { streamUrl(screen) == "http:" + channel(5).dashUrl }
            assertEquals(View.GONE, screen.findViewById<View>(R.id.error_view).visibility)
        } finally {
            StandIn.server().setPackagePaid(ivan, 3, false)
            StandIn.server().setPackagePaid(ivan, 4, false)
        }
    }

    @Test
    fun anEndedProgrammeOfARecordingChannelPlaysItsArchive() {
        signIn(ivan, "secret")
        val screen = openChannel(openTv(), 1, 1)
        val guide = guide(screen, "Первый городской")
        val programs = (guide.adapter as ProgramAdapter).currentList
        // The row just above the active one is the programme that ended last; it must be recorded,
        // and tapping it switches the stream to its archive manifest.
        val ended = programs[programs.indexOfFirst { it.isActive } - 1]
        assertEquals(1, ended.isRecorded)
        guide.findViewHolderForAdapterPosition(programs.indexOf(ended))!!.itemView.performClick()
        waitFor("the channel screen") { streamUrl(screen).endsWith("/media/archive/${ended.id}/manifest.mpd") }
    }

    @Test
    fun theGuideOfAChannelLeftMarksItsLiveProgrammeAgain() {
        signIn(ivan, "secret")
        val screen = openChannel(openTv(), 1, 1)
        val guide = guide(screen, "Первый городской")
        val adapter = guide.adapter as ProgramAdapter
        val live = adapter.currentList.indexOfFirst { it.isActive }
        // Tapping the row before the live one marks it; moving the pager then leaves this channel.
        guide.findViewHolderForAdapterPosition(live - 1)!!.itemView.performClick()
        screen.findViewById<ViewPager>(R.id.channel_pager).currentItem = 1
        // Null while the row is unbound or its background is not a ColorDrawable.
        fun background(position: Int) = (guide.findViewHolderForAdapterPosition(position)?.itemView?.background as ColorDrawable?)?.color
        // Once the channel is left, the active flag returns to the live programme and the tapped
        // row goes back to black_background.
        waitFor("the guide") { adapter.currentList[live].isActive && background(live - 1) == ContextCompat.getColor(screen, R.color.black_background) }
        assertEquals(ContextCompat.getColor(screen, R.color.app_base_color), background(live))
    }

    @Test
    fun theGuideMarksTheTappedRowAfterItsListChanges() {
        // This test drives ProgramAdapter alone in a bare activity, with an unattached Fragment as
        // its owner and no server.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ProgramAdapter(Fragment())
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Every programme is recorded; only id 6 starts active.
        fun programs(vararg ids: Int) = ids.map { ProgramResponse(id = it, title = "P$it", isRecorded = 1, isActive = it == 6) }
        fun show(programs: List<ProgramResponse>) {
            adapter.submitList(programs)
            // submitList diffs asynchronously, so the wait ends once currentList is the new list
            // and its last row is bound.
            waitFor("the guide") { adapter.currentList == programs && list.findViewHolderForAdapterPosition(programs.size - 1) != null }
        }
        fun tap(id: Int): List<Int> {
            // The row is found by id, and the result is the ids flagged active after the tap.
            list.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { it.id == id })!!.itemView.performClick()
            return adapter.currentList.filter { it.isActive }.map { it.id }
        }
        show(programs(1, 2, 3, 4, 5, 6))
        // A shorter list without an active programme
        show(programs(7, 8, 9))
        // Tapping 8 must leave exactly 8 active, though no row of the new list was active before.
        assertEquals(listOf(8), tap(8))
        // A programme put first moves the rows without binding them again
        show(programs(10) + adapter.currentList)
        // With 10 put first every row shifts one position; tapping 9 must still mark only 9.
        assertEquals(listOf(9), tap(9))
    }

    /** Runs the block with the signed-in user's favourite channels set, and unsets them after. */
    private fun withFavouriteChannels(vararg ids: String, block: () -> Unit) {
        // Favourites are set through ApiService directly and awaited, so the list already shows
        // them when block runs.
        val api = koin<ApiService>()
        runBlocking { for (id in ids) api.updateFavoriteChannel(id, FavoriteParams(true)) }
        try {
            block()
        } finally {
            // Unset in finally so a failing block leaves no favourites for later tests.
            runBlocking { for (id in ids) api.updateFavoriteChannel(id, FavoriteParams(false)) }
        }
    }

    @Test
    fun aFavouriteRemovedFromMyChannelsLeavesTheList() {
        signIn(ivan, "secret")
        withFavouriteChannels("1", "3") {
            val main = openTv()
            // Each pair is a channel to unfavourite and the ids left after it: removing 3 leaves
            // [1], removing 1 leaves none.
            for ((channelId, left) in listOf(3 to listOf(1), 1 to emptyList())) {
                channelRow(main, 0, channelId).findViewById<View>(R.id.channel_fav_btn).performClick()
                // The channel must leave both the adapter's list and the bound rows.
                waitFor("the channel list") { list(main, 0)!!.let { it.childCount == left.size && (it.adapter as ChannelAdapter).channels.map { c -> c.id } == left } }
            }
            // With the list empty the page shows noDataView.
            assertEquals(View.VISIBLE, page(main, 0)!!.findViewById<View>(R.id.noDataView).visibility)
        }
    }

    @Test
    fun aSignedInUsersCategoryPagesStayWhenTheCategoriesComeAgain() {
        signIn(ivan, "secret")
        val main = openTv()
        main.findViewById<TabLayout>(R.id.categories_tabs).getTabAt(2)!!.select()
        waitFor("the channel list") { list(main, 2) != null }
        val shown = page(main, 2)
        // The cast to MutableStateFlow lets the test push categories into the view model directly.
        val categories = ViewModelProvider(main.supportFragmentManager.findFragmentById(R.id.main_parent_container)!!)[ChannelsViewModel::class.java]
            .categoriesFlow as MutableStateFlow<List<TvCategory>>
        // The same number of categories comes again, as a load with a renamed category brings it
        categories.value = categories.value.map { it.copy(title = it.title + " ") }
        // Ten looper passes give the pager time to react to the new categories.
        idle(10)
        assertEquals(2, main.findViewById<ViewPager2>(R.id.categories_pager).currentItem)
        // The same view instance must still be page 2, so the pager kept its fragment.
        assertTrue(shown === page(main, 2))
    }

    @Test
    fun aProgrammePickedInTheListPlaysThoughItsChannelIsNotTheFirst() {
        signIn(ivan, "secret")
        withFavouriteChannels("1", "3") {
            val main = openTv()
            val preview = channelRow(main, 0, 3).findViewById<RecyclerView>(R.id.channel_epg_preview_list)
            val programs = (preview.adapter as EpgAdapter).programs
            // The last recorded programme that is not live, i.e. the latest ended one in the
            // preview.
            val ended = programs.indexOfLast { it.isRecorded && !it.isLive }
            // The tap goes to the row's program_type_program view, which starts the channel screen
            // for that programme.
            preview.findViewHolderForAdapterPosition(ended)!!.itemView.findViewById<View>(R.id.program_type_program).performClick()
            // start builds the screen from the intent this tap left on main.
            val screen = start(main)
            waitFor("the channel screen") { streamUrl(screen).endsWith("/media/archive/${programs[ended].id}/manifest.mpd") }
        }
    }

    @Test
    fun theGuideFavouriteTogglesOnEveryTap() {
        signIn(ivan, "secret")
        val screen = openChannel(openTv(), 1, 1)
        // The favourite button on the channel's page inside the pager.
        val button = page(screen, "Первый городской").findViewById<ImageView>(R.id.fv_btn_channel)
        for (favorite in listOf(true, false)) {
            button.performClick()
            // channel() fetches from the server afresh, so the wait ends once the server holds the
            // new flag; the icon is then checked by the resource it was made from.
            waitFor("the channel screen") { channel(1).favorite == favorite }
            val icon = if (favorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite
            assertEquals(icon, shadowOf(button.drawable).createdFromResId)
        }
    }

    @Test
    fun guestsSignInAndUnpaidChannelsShowTheSubscriptionError() {
        StandIn.server()
        val guest = openTv()
        // Without signIn, tapping a row starts SignInScreen instead of the channel screen.
        channelRow(guest, 0, 1).performClick()
        assertEquals(SignInScreen::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        signIn("375447654321", "qwerty")
        // Channel 2 is not paid for this user, so the screen must show the no-subscription error
        // and leave the player paused.
        val screen = openChannel(openTv(), 1, 2)
        waitFor("the channel screen") { screen.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.tv_error_text_no_subscription), screen.findViewById<TextView>(R.id.error_text).text.toString())
        assertFalse(screen.findViewById<PlayerView>(R.id.channel_player_view).player!!.playWhenReady)
    }

    @Test
    fun withAutostartOffTheChannelWaitsForTheUsersPlayAndPause() {
        signIn(ivan, "secret")
        // commit writes synchronously, so autostart is off before the channel screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autostart_tv_channel", false).commit()
        val screen = openChannel(openTv(), 1, 1)
        val player = screen.findViewById<PlayerView>(R.id.channel_player_view).player!!
        // Twenty passes give playback time to start, were autostart still on.
        idle(20)
        assertFalse(player.playWhenReady)
        // Each tap on port_play_container flips playback: first to playing, then back to paused.
        for (playing in listOf(true, false)) {
            screen.findViewById<View>(R.id.port_play_container).performClick()
            idle(20)
            assertEquals(playing, player.playWhenReady)
        }
    }

    @Test
    fun theSettingsPanelOffersQualityAudioAndSubtitles() {
        signIn(ivan, "secret")
        val screen = openChannel(openTv(), 1, 1)
        screen.findViewById<PlayerView>(R.id.channel_player_view).findViewById<View>(R.id.settings).performClick()
        val rows = screen.findViewById<ViewGroup>(R.id.sideMenuListContainer)
        // Rows are identified by their tags; the second row, audio, opens a dialog.
        assertEquals(listOf("video", "audio", "text"), (0 until rows.childCount).map { rows.getChildAt(it).tag })
        rows.getChildAt(1).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aChannelPickedWhileItsScreenIsInTheTaskReplacesTheChannel() {
        signIn(ivan, "secret")
        val main = openTv()
        val screen = openChannel(main, 1, 1)
        channelRow(main, 2, 3).performClick()
        // The new intent goes to the existing screen through onNewIntent instead of building
        // another activity, as when the screen is already in the task.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, shadowOf(main).nextStartedActivity)
        waitFor("the channel screen") { streamUrl(screen) == "http:" + channel(3).dashUrl }
        val pages = screen.findViewById<ViewPager>(R.id.channel_pager).adapter!!
        // The pager's pages are rebuilt from the channel list the new intent carries.
        assertEquals(listOf("Кино ТВ", "Ретро"), (0 until pages.count).map { pages.getPageTitle(it) })
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Fetched from the server on every call and awaited; getOrThrow fails the test on an error
     * result.
     */
    private fun channel(id: Int): Channel = runBlocking { koin<ServerRepository>().fetchChannelWithRetry(id.toString()) }.getOrThrow()

    /** MainScreen with TV channels picked in its side menu, once the category tabs are shown. */
    private fun openTv(): MainScreen {
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        // performIdentifierAction runs TV channels as a tap would; the wait ends once the tab
        // layout exists and has a tab.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.menu_tv_channels, 0)
        waitFor("the channel screen") { (main.findViewById<TabLayout>(R.id.categories_tabs)?.tabCount ?: 0) > 0 }
        return main
    }

    /** The list row of the channel on the category tab at this position, once its guide preview is shown. */
    private fun channelRow(main: MainScreen, tab: Int, channelId: Int): View {
        main.findViewById<TabLayout>(R.id.categories_tabs).getTabAt(tab)!!.select()
        var row: View? = null
        waitFor("the channel screen") {
            val list = list(main, tab)
            // -1 while the list or its adapter is missing, or the channel is not in it.
            val position = (list?.adapter as ChannelAdapter?)?.channels?.indexOfFirst { it.id == channelId } ?: -1
            // The list is scrolled to the row on every pass, because an off-screen row has no view
            // holder.
            if (position >= 0) list!!.scrollToPosition(position)
            row = if (position >= 0) list!!.findViewHolderForAdapterPosition(position)?.itemView else null
            // The wait ends only once the row's guide preview has programmes, so callers can use
            // it at once.
            row != null && (row!!.findViewById<RecyclerView>(R.id.channel_epg_preview_list).adapter?.itemCount ?: 0) > 0
        }
        return row!!
    }

    /** The page of the category tab at this position: the categories pager's fragment "f" + position. */
    private fun page(main: MainScreen, tab: Int): View? =
        main.supportFragmentManager.findFragmentById(R.id.main_parent_container)!!.childFragmentManager.findFragmentByTag("f$tab")?.view

    /** The channel list of the category tab at this position. */
    private fun list(main: MainScreen, tab: Int): RecyclerView? = page(main, tab)?.findViewById(R.id.channels_rv)

    /** Taps the channel in its category's list and starts the channel screen. */
    private fun openChannel(main: MainScreen, tab: Int, channelId: Int): ChannelActivityV2 {
        channelRow(main, tab, channelId).performClick()
        return start(main)
    }

    /** Starts the channel screen that the list asked for, with its intent after a trip through a Parcel. */
    private fun start(main: MainScreen): ChannelActivityV2 {
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChannelActivityV2::class.java.name, started.component!!.className)
        // A trip through a Parcel makes the extras, the channel list among them, go through real
        // parceling, so a Channel that does not parcel fully shows up here.
        val parcel = Parcel.obtain()
        started.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader lets the Channel parcelables in the extras unmarshal when first read.
        val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(Channel::class.java.classLoader) }
        parcel.recycle()
        // The controller is kept in screens so closeScreens can destroy it after the test.
        val screen = Robolectric.buildActivity(ChannelActivityV2::class.java, intent).setup().also { screens.add(it) }.get()
        // Returns only once the player has a media item with a uri.
        waitFor("the channel screen") { streamUrl(screen).isNotEmpty() }
        return screen
    }

    /** The guide of the channel with this title, once it lists its programmes. */
    private fun guide(screen: ChannelActivityV2, title: String): RecyclerView {
        var guide: RecyclerView? = null
        waitFor("the channel screen") {
            guide = page(screen, title).findViewById(R.id.epgRecycler)
            val programs = (guide?.adapter as ProgramAdapter?)?.currentList
            // The wait needs an active programme whose row is bound, so callers can find it by
            // position.
            programs != null && programs.any { it.isActive } && guide!!.findViewHolderForAdapterPosition(programs.indexOfFirst { it.isActive }) != null
        }
        return guide!!
    }

    /** The pager page of the channel with this title. */
    private fun page(screen: ChannelActivityV2, title: String): View =
        screen.supportFragmentManager.fragments.filterIsInstance<ChannelEpgFragment>().map { it.requireView() }
            .single { it.findViewById<TextView>(R.id.channel_name).text == title }

    private fun streamUrl(screen: ChannelActivityV2): String =
        screen.findViewById<PlayerView>(R.id.channel_player_view).player?.currentMediaItem?.localConfiguration?.uri?.toString() ?: ""

    private fun idle(times: Int) = repeat(times) { Screen.idle() }
}
