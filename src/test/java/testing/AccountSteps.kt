package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AuthService
import app.prefs.CredentialsStore
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import life.com.by.tvplus.screens.profile.UserProfileScreen
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.Screen.waitFor

/**
 * Steps of the profile tests: signing in as SignInViewModel does, opening the profile from the
 * side menu, waiting for the screen and finding what it shows.
 */
object AccountSteps {
    /** The main screen's side menu Profile, then the profile screen that it starts. */
    fun openProfile(): UserProfileScreen {
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        waitFor("the side menu shows Profile") { menu.findItem(R.id.menu_profile)?.isVisible == true }
        menu.performIdentifierAction(R.id.menu_profile, 0)
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(UserProfileScreen::class.java, intent).setup().get()
    }

    fun texts(activity: Activity): List<String> = views(activity.window.decorView).filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotBlank() }

    /** Taps the first visible text that takes taps, itself or through the views around it. */
    fun tap(activity: Activity, text: String) {
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.text.toString() == text }
            .firstNotNullOf { generateSequence<View>(it) { view -> view.parent as? View }.firstOrNull(View::hasOnClickListeners) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }
}
