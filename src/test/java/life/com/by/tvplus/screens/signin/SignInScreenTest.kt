/*
 * Checks sign-in, phone validation, password recovery and token renewal by driving SignInScreen's
 * views and reading the stored credentials from the Koin container. Each test first starts the
 * local server with StandIn.server(), then builds activities with Robolectric and enters phone
 * digits one character at a time, so the phone field's formatting reacts as it would to typing.
 * Server replies are asynchronous, so results are awaited with waitFor, while idle drains the main
 * looper where work is only posted. The last test skips the screen and calls the auth service and
 * repository directly to follow the tokens through a renewal.
 */
package life.com.by.tvplus.screens.signin

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.api.SupportRepository
import app.auth.AuthService
import app.prefs.CredentialsStore
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTestRunner
import testing.StandIn
import java.time.Duration
import testing.Screen.waitFor

/**
 * Sign-in, password recovery and the tokens the app sends afterwards, against the stand-in.
 */
@RunWith(AppTestRunner::class)
class SignInScreenTest {
    /**
     * Getters rather than stored values, so each access reads the current application and the
     * CredentialsStore that the Koin container holds at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val credentials get() = GlobalContext.get().get<CredentialsStore>()

    @Test
    fun rightPasswordStoresTheTokensAndMainScreenShowsTheUser() {
        StandIn.server()
        // setup() takes the activity through create, start and resume, so it is on screen before
        // the guest header is checked.
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        waitFor("the guest header") { main.findViewById<View>(R.id.guest_container).visibility == View.VISIBLE }
        main.findViewById<Button>(R.id.login_button).performClick()
        // Reuses the exact intent the main screen started for a result, so the sign-in screen gets
        // whatever extras that request carries.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(SignInScreen::class.java, request).setup().get()
        enter(screen, "291234567", "secret")
        // Typing the nine digits after the prefix formats the field; for example, 291234567
        // becomes +375 29 123-45-67.
        assertEquals("+375 29 123-45-67", field(screen, R.id.phone_edit).text.toString())
        screen.findViewById<Button>(R.id.submit_button).performClick()
        waitFor("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(credentials.isLogined && credentials.token != null && credentials.refreshToken != null)
        // Robolectric does not pass results between activities by itself, so the result is handed
        // to the main screen here; only then does its header switch to the signed-in user's name.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        waitFor("the user in the header") { main.findViewById<TextView>(R.id.user_name).text.toString() == "Ivan Petrov" }
    }

    @Test
    fun wrongPasswordAndUnknownPhoneShowTheirErrorsAndStoreNothing() {
        val screen = open()
        enter(screen, "291234567", "wrong")
        screen.findViewById<Button>(R.id.submit_button).performClick()
        waitFor("the password error") { layout(screen, R.id.password_layout).error == app.getString(R.string.error_wrong_password) }
        // The wrong password is cleared from its field, while the error stays on its layout.
        assertEquals("", field(screen, R.id.password_edit).text.toString())
        enter(screen, "330000000", "secret")
        screen.findViewById<Button>(R.id.submit_button).performClick()
        waitFor("the phone error") { layout(screen, R.id.phone_layout).error == app.getString(R.string.unknown_phone) }
        // Neither failed attempt may sign in or close the screen, and no access token may be
        // stored.
        assertFalse(credentials.isLogined || screen.isFinishing)
        assertNull(credentials.token)
    }

    @Test
    fun emptyOrShortPhoneSignsNobodyInAndTheButtonNeedsTheNetwork() {
        val screen = open()
        val button = screen.findViewById<Button>(R.id.submit_button)
        field(screen, R.id.password_edit).setText("secret")
        button.performClick()
        // With a password but no digits, the empty-phone error comes first; the four digits typed
        // next, 2912, are then too short for a number.
        waitFor("the empty phone error") { layout(screen, R.id.phone_layout).error == app.getString(R.string.number_not_entered) }
        type(field(screen, R.id.phone_edit), "2912")
        button.performClick()
        waitFor("the short phone error") { layout(screen, R.id.phone_layout).error == app.getString(R.string.invalid_phone_message) }
        // Deleting past the prefix puts the prefix back, once.
        val phone = field(screen, R.id.phone_edit)
        // Removes one character from the end twelve times, more than the typed part holds, so the
        // deletions reach into the prefix.
        repeat(12) { phone.text.delete(phone.length() - 1, phone.length()) }
        // trimEnd ignores trailing whitespace; the text must be the prefix alone, not missing and
        // not doubled.
        assertEquals("+375", phone.text.toString().trimEnd())
        assertFalse(credentials.isLogined || screen.isFinishing)
        // Offline, the button is disabled.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Tells every registered network callback that the active network is lost; activeNetwork
        // must still be non-null at this point for the call to work.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // Drains the main looper so any work the callbacks posted runs before the button is
        // checked.
        idle()
        assertFalse(button.isEnabled)
    }

    @Test
    fun recoverySendsANewPasswordToAKnownPhoneOnly() {
        val screen = open()
        assertEquals("Recover password", screen.findViewById<Button>(R.id.mode_button).text.toString())
        // Switches the screen to recovery mode, where the password field is hidden and the submit
        // button takes the recovery label.
        screen.findViewById<Button>(R.id.mode_button).performClick()
        idle()
        assertEquals(View.GONE, layout(screen, R.id.password_layout).visibility)
        assertEquals(app.getString(R.string.action_recover), screen.findViewById<Button>(R.id.submit_button).text.toString())
        type(field(screen, R.id.phone_edit), "330000000")
        screen.findViewById<Button>(R.id.submit_button).performClick()
        // For an unknown phone, the expected toast is a literal message rather than an app string
        // resource.
        waitFor("the unknown phone's message") { ShadowToast.getTextOfLatestToast() == "Пользователь с таким номером не найден" }
        // setText with the full formatted number replaces the earlier digits in one step.
        field(screen, R.id.phone_edit).setText("+375 29 123-45-67")
        screen.findViewById<Button>(R.id.submit_button).performClick()
        waitFor("the password sent message") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.snack_password_sent) }
        // Back to sign-in once the password is sent.
        assertEquals(View.VISIBLE, layout(screen, R.id.password_layout).visibility)
    }

    @Test
    fun callsAfterSignInCarryTheTokenAndRenewAnExpiredOne() {
        StandIn.server()
        // Logs in through AuthService directly, bypassing the screen; runBlocking waits for the
        // suspend call and getOrThrow fails the test on an error result.
        val auth = runBlocking { GlobalContext.get().get<AuthService>().login("375447654321", "qwerty") }.getOrThrow()
        // Stores the token pair and the signed-in flag the way a successful sign-in leaves them,
        // so the repository sends this token.
        credentials.setToken(auth.access_token)
        credentials.setRefreshToken(auth.refresh_token)
        credentials.setLogined(true)
        val repository = GlobalContext.get().get<SupportRepository>()
        // The profile answers only a signed-in user.
        assertEquals("Olga Sidorova", runBlocking { repository.fetchProfile() }.getOrThrow().name)
        // From here the server refuses this phone's current access tokens, so the next call can
        // succeed only by renewing them.
        StandIn.server().expireAccessTokens("375447654321")
        assertEquals("Olga Sidorova", runBlocking { repository.fetchProfile() }.getOrThrow().name)
        // Both stored tokens changed, so the renewal saved the new access token and the new
        // refresh token in place of the old ones.
        assertNotEquals(auth.access_token, credentials.token)
        assertNotEquals(auth.refresh_token, credentials.refreshToken)
    }

    /**
     * Starts the server before building the screen, so the screen's calls reach it.
     */
    private fun open(): SignInScreen {
        StandIn.server()
        return Robolectric.buildActivity(SignInScreen::class.java).setup().get()
    }

    /** Types the phone's digits after the prefix, and the password. */
    private fun enter(screen: SignInScreen, digits: String, password: String) {
        // Resets the phone field to the bare prefix first, so digits from an earlier call are
        // replaced rather than extended.
        field(screen, R.id.phone_edit).setText("+375")
        type(field(screen, R.id.phone_edit), digits)
        field(screen, R.id.password_edit).setText(password)
    }

    /**
     * Appends one character at a time, so any text watcher runs after each character as it would
     * during typing.
     */
    private fun type(field: EditText, digits: String) = digits.forEach { field.text.append(it) }

    private fun field(screen: Activity, id: Int) = screen.findViewById<EditText>(id)

    private fun layout(screen: Activity, id: Int) = screen.findViewById<TextInputLayout>(id)

    /**
     * Runs every task queued on the main looper now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
