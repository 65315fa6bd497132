/*
 * Delivers one FCM notification message to MessagingService and checks the result: exactly one
 * notification on the app's default channel, with the message's title and body, and a tap that
 * opens UserProfileScreen.
 */
package life.com.by.tvplus

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import life.com.by.tvplus.screens.profile.UserProfileScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

/**
 * A push message, as FCM hands it to the app's messaging service.
 */
@RunWith(AppTestRunner::class)
class MessagingServiceTest {
    @Test
    fun pushMessageShowsANotificationThatOpensTheProfile() {
        val app = RuntimeEnvironment.getApplication()
        // The gcm.n.* keys are the notification fields RemoteMessage reads; the test expects title
        // and body to reach EXTRA_TITLE and EXTRA_TEXT unchanged.
        val message = RemoteMessage(Bundle().apply {
            putString("from", "/topics/news")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New films")
            putString("gcm.n.body", "Ten new films this week")
        })
        // setupService runs the service's creation lifecycle first, so onMessageReceived reaches a
        // created service.
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(message)
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() fails the test if the service posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        // The channel is looked up by the notification's own channel id, so a missing channel
        // fails here as well as a wrong name.
        assertEquals(app.getString(R.string.default_notification_channel_name), manager.getNotificationChannel(notification.channelId).name)
        assertEquals("New films", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Ten new films this week", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivity)
        // Android 12 and later refuse a PendingIntent that names no mutability.
        assertTrue(tap.isImmutable)
        // savedIntent is the Intent the PendingIntent wraps; its component is the activity the tap
        // starts.
        assertEquals(UserProfileScreen::class.java.name, tap.savedIntent.component!!.className)
    }
}
