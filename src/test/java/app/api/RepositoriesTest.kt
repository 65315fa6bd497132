/*
 * Exercises the app's repositories, taken from the global Koin container, against the StandIn
 * server, with a sign-in before each test. Each test runs the suspend repository calls inside
 * runBlocking and unwraps each Result with getOrThrow, so a failed call fails the test with its
 * own exception. The tests cover login and code sending, section compilations, film and serial
 * details, genre search, content and channel favourites, watch progress, and support, profile and
 * purchase data.
 */
package app.api

import app.auth.AuthService
import app.prefs.CredentialsStore
import app.purchase.PurchaseRepository
import compilations.CompilationsRepository
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.server.api.v3.model.content.Film
import life.com.by.tvplus.server.api.v3.model.content.Serial
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import life.com.by.tvplus.server.api.v3.model.progress.WatchProgress
import life.com.by.tvplus.server.api.v3.model.support.SupportMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import testing.AppTestRunner
import testing.Screen
import testing.StandIn
import ui.sidemenu.SideMenuCategory

/**
 * The app's repositories, as App's Koin builds them, against the stand-in server.
 */
@RunWith(AppTestRunner::class)
class RepositoriesTest {
    /**
     * Resolves T from the global Koin container; the reified type parameter lets each call site
     * choose the type by its type argument alone.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Signs in through the Screen helper before every test.
     */
    @Before
    fun signIn() = Screen.signIn("375291234567", "secret")

    @Test
    fun signInChecksThePasswordAndResetKnowsThePhone() = runBlocking {
        val auth = koin<AuthService>()
        // A wrong password still comes back as a successful Result: the refusal travels in the
        // body's code field, not as a failure.
        assertEquals("OK", auth.login("375291234567", "secret").getOrThrow().detail)
        assertEquals("invalid_grant", auth.login("375291234567", "wrong").getOrThrow().code)
        // The phone written with a plus, spaces and dashes is accepted, while an unknown number
        // gets a detail other than OK.
        assertEquals("OK", auth.sendCode("+375 29 123-45-67").getOrThrow().detail)
        assertNotEquals("OK", auth.sendCode("375000000000").getOrThrow().detail)
    }

    @Test
    fun sectionShowsItsCompilations() = runBlocking {
        // CompilationsRepository is called as an object here, not taken from Koin.
        val compilations = CompilationsRepository.loadContent(SideMenuCategory.PREMIER).getOrThrow().compilationResponses
        assertEquals(listOf("Триллеры", "Комедии"), compilations.map { it.title })
        assertTrue(compilations.all { it.contentResponses.isNotEmpty() })
    }

    @Test
    fun detailsMapToFilmAndSerial() = runBlocking {
        val details = koin<MediaSearchRepository>()
        // The fetch returns a general type that the cast narrows to Film; a serial id would fail
        // the cast.
        val film = details.fetchMovieWithRetry("1001").getOrThrow() as Film
        assertEquals("North Wind", film.originalName)
        assertEquals(listOf("401"), film.directors.map { it.id })
        val serial = details.fetchSerialWithRetry("2001").getOrThrow() as Serial
        // The expected list is the episode count of each season in order: four, then three.
        assertEquals(listOf(4, 3), serial.seasons.map { it.episodes.size })
    }

    @Test
    fun searchKeepsToTheGenreFilter() = runBlocking {
        // Only the eighth of the eleven parameters is set, to a genre list holding 4; the ids are
        // compared as a set, so their order does not matter.
        val found = koin<ContentRepository>().search(null, null, null, null, null, null, null, listOf("4"), null, null, null)
        assertEquals(setOf("1004", "1007", "1010"), found.getOrThrow().map { it.newId }.toSet())
    }

    @Test
    fun favouriteIsAddedListedAndRemoved() = runBlocking {
        val favorites = koin<FavoritesRepository>()
        // Adding and removing are the same call with FavoriteParams(true) or (false); each step is
        // checked both by the returned bookmarked flag and by reading the list again.
        assertTrue(favorites.updateFavorite("1004", "movies", FavoriteParams(true)).getOrThrow().bookmarked)
        assertTrue(favorites.fetchFavorites().getOrThrow().flatMap { it.contentResponses }.any { it.id == "1004" })
        assertFalse(favorites.updateFavorite("1004", "movies", FavoriteParams(false)).getOrThrow().bookmarked)
        assertFalse(favorites.fetchFavorites().getOrThrow().flatMap { it.contentResponses }.any { it.id == "1004" })
    }

    @Test
    fun channelsComeWithCategoriesAndTheirFavouriteToggles() = runBlocking {
        val section = koin<ServerRepository>().fetchChannelsWithRetry().getOrThrow()
        // categories and channels are nullable in the response, so !! turns a missing list into a
        // NullPointerException.
        assertEquals(listOf(1, 2, 3), section.categories!!.map { it.id })
        assertTrue(section.channels!!.any { it.id == 1 })
        val channels = koin<ChannelFavoritesRepository>()
        // Channel favourites take the id as a string and return a nullable result, unwrapped with
        // !!.
        assertTrue(channels.updateFavorite("1", true)!!.favorite)
        assertFalse(channels.updateFavorite("1", false)!!.favorite)
    }

    @Test
    fun watchProgressIsKeptAndTheStreamUrlComesWithTheItem() = runBlocking {
        val player = koin<app.content2.ContentRepository>()
        // Progress goes in as 120 and comes back as 120_000 ms, so the value sent is read as
        // seconds: 120 × 1000.
        player.updateProgress(WatchProgress("1003", "1003", "1003", 120))
        val film = player.getMediaObject("1003").getOrThrow()
        assertEquals(120_000L, film.progressMs)
        // The item's stream URL must begin with the StandIn server's base URL.
        assertTrue(film.streamUrl.startsWith(StandIn.server().baseUrl()))
    }

    @Test
    fun profileSupportAndPackages() = runBlocking {
        val support = koin<SupportRepository>()
        // Traffic usage comes back as a plain Long, not wrapped in Result.
        assertEquals(10240L, support.fetchTrafficUsage())
        support.sendSupportMessage(SupportMessage("ivan@example.com", "No sound", true)).getOrThrow()
        // Reads the most recent support message the StandIn server recorded.
        val sent = StandIn.server().supportMessages().last()
        // The sent text begins with a device model part and ends with the user's words, so the
        // repository adds text before the message.
        assertTrue(sent.message.startsWith("Device model") && sent.message.endsWith("No sound") && sent.answerRequired)
        assertEquals(listOf(1, 2, 3, 4), support.fetchUserProfile().getOrThrow().map { it.id })
        // Package 1 of the films-and-serials kind is reported as not purchased for this account.
        assertFalse(koin<PurchaseRepository>().getDetailByKey(1, "films-and-serials").getOrThrow().purchased)
    }
}
