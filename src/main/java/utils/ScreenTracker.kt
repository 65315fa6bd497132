/*
 * Sends a screen-view event to Firebase Analytics through AnalyticsCore, using the application
 * context and passing the enum's screenName; each new screen needs its own enum entry here.
 */
package utils

import com.google.firebase.analytics.FirebaseAnalytics
import life.com.by.tvplus.Analytics.AnalyticsConstants
import life.com.by.tvplus.Analytics.AnalyticsCore
import life.com.by.tvplus.App

/**
 * Logs a screen visit to Firebase Analytics.
 */
object ScreenTracker {

    enum class Screen(val screenName: String) {
        SPLASH_SCREEN("splash_screen")
    }

    fun track(screen: Screen) {
        AnalyticsCore.setScreenView(
            FirebaseAnalytics.getInstance(App.getAppContext()),
            AnalyticsConstants.EVENT_SCREEN_VIEW,
            screen.screenName
        )
    }
}
