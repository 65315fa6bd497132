package app.analytics

import androidx.media3.common.PlaybackException
import io.sentry.Sentry

/**
 * Sends a player error to Sentry, tagged with the content that was playing.
 */
class ErrorReporter {
    fun reportPlaybackError(contentType: String, contentId: Int, error: PlaybackException) {
        Sentry.captureException(error) { scope ->
            scope.setTag("contentType", contentType)
            scope.setTag("contentId", contentId.toString())
        }
    }
}
