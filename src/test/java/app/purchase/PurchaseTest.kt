/*
 * Walks a signed-in user through the profile to a package page and taps Subscribe while the
 * StandIn server marks the package unpaid, then paid. The test checks the page's buttons, the
 * toast and the progress spinner at each step. Only code inside try changes the package to paid,
 * and finally sets it unpaid again, so the server is left as it was even when an assertion fails.
 */
package app.purchase

import android.view.View
import life.com.by.tvplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.AccountSteps.openProfile
import testing.Screen.signIn
import testing.AccountSteps.tap
import testing.AccountSteps.texts
import testing.Screen.waitFor
import testing.AppTestRunner
import testing.StandIn

/**
 * Subscribing and unsubscribing on a package's page: the server alone says what is bought.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2000dp")
class PurchaseTest {
    @Test
    fun aPackageIsBoughtOnlyWhenTheServerSaysSo() {
        signIn("375447654321", "qwerty")
        val profile = openProfile()
        tap(profile, "Subscriptions")
        waitFor("the packages show") { "Сериалы+" in texts(profile) }
        tap(profile, "Сериалы+")
        waitFor("the package shows") { "Subscribe" in texts(profile) }
        // The spinner view is looked up once and checked after each answer.
        val spinner = profile.findViewById<View>(R.id.list_progress)
        try {
            // Unpaid: the answer comes back, the spinner goes and the package stays unbought.
            tap(profile, "Subscribe")
            // The toast shows the server's refusal text.
            waitFor("the answer shows") { ShadowToast.getTextOfLatestToast() == "Not enough money" }
            waitFor("the spinner goes") { spinner.visibility == View.GONE }
            // The page still offers Subscribe, so a refusal shows nothing as bought.
            assertTrue(texts(profile).toString(), "Subscribe" in texts(profile))
            StandIn.server().setPackagePaid("375447654321", 2, true)
            tap(profile, "Subscribe")
            // Only after the server marks the package paid does the page switch to Unsubscribe.
            waitFor("the package shows bought") { "Unsubscribe" in texts(profile) }
            tap(profile, "Unsubscribe")
            waitFor("the package shows not bought") { "Subscribe" in texts(profile) }
            // The spinner is GONE again once the unsubscribe answer has come back.
            assertEquals(View.GONE, spinner.visibility)
        } finally {
            StandIn.server().setPackagePaid("375447654321", 2, false)
        }
    }
}
