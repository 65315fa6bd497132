/*
 * Stores the player's scale mode as a plain int in the default shared preferences and returns it
 * unchanged, so callers map it back to a ScaleMode themselves.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The player's scale mode (an ordinal of Companion.ScaleMode), kept between sessions.
 */
public final class PlayerScaleStore {
    private static final String SCALE_MODE = "player_scale_mode";

    private final SharedPreferences prefs;

    public PlayerScaleStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getScaleMode() {
        // With no stored value the result is 0, FIT's ordinal. setScaleMode checks no range, and
        // reordering the enum would change what saved ints mean.
        return prefs.getInt(SCALE_MODE, Companion.ScaleMode.FIT.ordinal());
    }

    public void setScaleMode(int scaleMode) {
        prefs.edit().putInt(SCALE_MODE, scaleMode).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public enum ScaleMode {
            FIT,
            ZOOM
        }
    }
}
