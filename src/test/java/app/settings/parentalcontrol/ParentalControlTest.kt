package app.settings.parentalcontrol

import androidx.appcompat.widget.Toolbar
import app.prefs.PlaybackSettings
import life.com.by.tvplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowToast
import testing.AccountSteps.openProfile
import testing.Screen.signIn
import testing.AccountSteps.tap
import testing.AccountSteps.texts
import testing.Screen.waitFor
import testing.AppTestRunner

/**
 * The profile's settings: the parental control entry opens parental control, and a change there is
 * kept and marks the data for reload.
 */
@RunWith(AppTestRunner::class)
class ParentalControlTest {
    @Test
    fun parentalEntryOpensParentalControlAndAChangeIsKept() {
        signIn("375291234567", "secret")
        val profile = openProfile()
        tap(profile, "Settings")
        waitFor("the entry is available") { "All content is shown" in texts(profile) }
        tap(profile, "Parental control")
        waitFor("parental control shows") { profile.findViewById<Toolbar>(R.id.toolbar).title == "Parental control" }
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.container) is ParentalControlFragment)
        tap(profile, "Parental control")
        val settings = GlobalContext.get().get<PlaybackSettings>()
        assertTrue(settings.isParentalControlOn && settings.isParentalSettTouch)
        // Back on the settings page: the change is confirmed once and the entry tells the new choice.
        profile.supportFragmentManager.popBackStackImmediate()
        waitFor("the entry tells the choice") { "Content for adults is hidden" in texts(profile) }
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast())
    }
}
