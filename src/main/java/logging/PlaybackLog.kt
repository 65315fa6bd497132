package logging

import android.util.Log
import androidx.media3.common.PlaybackException

/**
 * Writes a player error with the stream it happened on to Android's log.
 */
fun logPlaybackError(url: String, error: PlaybackException) {
    Log.e("Playback", "Playback error ${error.errorCodeName} on $url", error)
}
