package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AuthService
import app.prefs.CredentialsStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Waiting for screens that load on background threads, finding their views, signing in as the app does. */
object Screen {
    /** Runs the main looper (at least one step, so that pending layouts run) until [done] holds, failing after thirty seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        do {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
        } while (!done())
    }

    /** Runs the main looper for 100 ms of its clock, then gives background threads 50 ms. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /** Every shown view under [root], itself first, in layout order. */
    fun views(root: View): List<View> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else -> listOf(root)
    }

    /** Every shown view with this id under [root], in layout order. */
    fun views(root: View, id: Int): List<View> = views(root).filter { it.id == id }

    /** The texts of the shown text views with this id, trimmed. */
    fun texts(root: View, id: Int): List<String> = views(root, id).map { (it as TextView).text.toString().trim() }

    /** The texts of all shown text views under [root], trimmed, the empty ones left out. */
    fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** Signs in as SignInViewModel does: the login call, then the tokens and the signed-in flag. */
    fun signIn(phone: String, password: String) = runBlocking {
        StandIn.server()
        val auth = GlobalContext.get().get<AuthService>().login(phone, password).getOrThrow()
        GlobalContext.get().get<CredentialsStore>().run {
            setToken(auth.access_token)
            setRefreshToken(auth.refresh_token)
            setLogined(true)
        }
    }
}
