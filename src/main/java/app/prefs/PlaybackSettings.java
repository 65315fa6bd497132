/*
 * Wraps the default shared preferences for playback options, one key per method. Of these, only
 * the parental-touch flag is written here; the parental, autostart, autoswitch and track values
 * are only read. Missing keys fall back to off for both parental flags, on for channel autostart
 * and episode autoswitch, and AUTO for the video track.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import video.VideoTrack;

/**
 * Playback and parental settings in the default preferences, where MainScreen watches
 * "parental_sett_touch".
 */
public final class PlaybackSettings {
    private static final String PARENTAL_SETT_TOUCH = "parental_sett_touch";
    private static final String AUTOSTART_TV_CHANNEL = "autostart_tv_channel";
    private static final String AUTOSWITCH_EPISODES = "autoswitch_episodes";
    private static final String VIDEO_TRACK = "video_track";
    /** Whether the parental restriction is on; the parental control screen's switch keeps it. */
    public static final String PARENTAL_CONTROL_ON = "parental_control_on";

    private final SharedPreferences prefs;

    public PlaybackSettings(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isParentalSettTouch() {
        return prefs.getBoolean(PARENTAL_SETT_TOUCH, false);
    }

    public void setParentalSettTouch(boolean touched) {
        prefs.edit().putBoolean(PARENTAL_SETT_TOUCH, touched).apply();
    }

    public boolean isParentalControlOn() {
        return prefs.getBoolean(PARENTAL_CONTROL_ON, false);
    }

    public boolean isAutostartTvChannel() {
        return prefs.getBoolean(AUTOSTART_TV_CHANNEL, true);
    }

    public boolean isAutoswitchEpisodes() {
        return prefs.getBoolean(AUTOSWITCH_EPISODES, true);
    }

    public VideoTrack getVideoTrack() {
        // With nothing stored, the AUTO name is read back and parsed to AUTO. A stored string that
        // matches no VideoTrack constant makes valueOf throw IllegalArgumentException.
        return VideoTrack.valueOf(prefs.getString(VIDEO_TRACK, VideoTrack.AUTO.name()));
    }
}
