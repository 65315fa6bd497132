package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import life.com.by.tvplus.screens.profile.UserProfileScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.Screen.views
import testing.Screen.waitFor

/**
 * Steps of the profile tests: opening the profile from the side menu, finding what it shows and
 * tapping it.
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

    fun texts(activity: Activity): List<String> = Screen.texts(activity.window.decorView)

    /** Taps the first visible text that takes taps, itself or through the views around it. */
    fun tap(activity: Activity, text: String) {
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.text.toString() == text }
            .firstNotNullOf { generateSequence<View>(it) { view -> view.parent as? View }.firstOrNull(View::hasOnClickListeners) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
