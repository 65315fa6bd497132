/*
 * Covers SupportActivity reached two ways: through Help in MainScreen's side menu, which must show
 * the server's help text under the help title, and built directly, where the message form is
 * filled and sent. Sent messages are read back from StandIn.server().supportMessages(), counting
 * before and after so messages from earlier tests do not matter. Outcomes are also checked through
 * the latest toast.
 */
package life.com.by.tvplus.Support

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTestRunner
import testing.StandIn
import java.time.Duration
import testing.Screen.waitFor

/**
 * Help in the side menu opens the support screen: the server's help page and the message form.
 */
@RunWith(AppTestRunner::class)
class SupportTest {
    private fun openHelp(): SupportActivity {
        StandIn.server()
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        // The NavigationView is found by walking the window's view tree; performIdentifierAction
        // runs Help as a tap would, and the intent it starts builds SupportActivity.
        navigationView(main.window.decorView)!!.menu.performIdentifierAction(R.id.menu_help, 0)
        return Robolectric.buildActivity(SupportActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** The support screen as Navigator.openSupport starts it. */
    private fun openSupport(): SupportActivity {
        StandIn.server()
        return Robolectric.buildActivity(SupportActivity::class.java).setup().get()
    }

    /**
     * Depth-first: a NavigationView returns itself, a group returns the first match among its
     * children, and any other view gives null.
     */
    private fun navigationView(view: View): NavigationView? = view as? NavigationView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { navigationView(group.getChildAt(it)) } }

    /**
     * Fills both fields and the answer box, then taps send; invalid input is answered with a toast
     * at once.
     */
    private fun send(support: SupportActivity, email: String, message: String, answerRequired: Boolean) {
        support.findViewById<EditText>(R.id.support_email).setText(email)
        support.findViewById<EditText>(R.id.support_message).setText(message)
        support.findViewById<CheckBox>(R.id.support_answer_required).isChecked = answerRequired
        support.findViewById<Button>(R.id.support_send).performClick()
    }

    @Test
    fun helpShowsTheServersHelpPageUnderItsTitle() {
        val support = openHelp()
        val page = support.findViewById<TextView>(R.id.support_help_text)
        // The help text arrives from the server later, so the wait ends once it contains this
        // known sentence.
        waitFor("the support screen") { page.text.contains("Вопросы можно отправить через форму поддержки.") }
        assertEquals(support.getString(R.string.menu_title_help), support.supportActionBar!!.title)
    }

    @Test
    fun messageArrivesWithItsFieldsAndTheDeviceLine() {
        val support = openSupport()
        // The server keeps messages from earlier tests, so only growth past this count is looked
        // at.
        val before = StandIn.server().supportMessages().size
        send(support, "olga@example.com", "The picture freezes", true)
        waitFor("the support screen") { StandIn.server().supportMessages().size > before }
        val sent = StandIn.server().supportMessages().last()
        assertEquals("olga@example.com", sent.email())
        assertTrue(sent.answerRequired())
        // Device lines come first and the app version line sits just before the user's text; the
        // device model itself is not checked.
        assertTrue(sent.message(), sent.message().startsWith("Device model: ") && sent.message().endsWith("App version: 3.6.0\nThe picture freezes"))
        // The success toast follows the send, hence the wait.
        waitFor("the support screen") { ShadowToast.getTextOfLatestToast() == support.getString(R.string.message_sent_description) }
    }

    @Test
    fun emptyMessageOrEmailIsNotSent() {
        val support = openSupport()
        val before = StandIn.server().supportMessages().size
        // Whitespace-only fields count as empty: each send is refused with its own toast.
        send(support, "olga@example.com", "  ", false)
        assertEquals(support.getString(R.string.enter_message_text_toast), ShadowToast.getTextOfLatestToast())
        send(support, " ", "The picture freezes", false)
        assertEquals(support.getString(R.string.enter_email_toast), ShadowToast.getTextOfLatestToast())
        // A message that is sent goes out at once, on a background thread.
        Thread.sleep(1000)
        assertEquals(before, StandIn.server().supportMessages().size)
    }
}
