package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Screen state shared between screens: the measured width of the main list (0 until measured)
 * and whether a screen must reload because favourites changed elsewhere.
 */
public final class SettingsStore {
    private static final String MAIN_SCREEN_WIDTH = "main_screen_width";
    private static final String SYNC_PENDING = "sync_pending";

    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getMainScreenWidth() {
        return prefs.getInt(MAIN_SCREEN_WIDTH, 0);
    }

    public void setMainScreenWidth(int width) {
        prefs.edit().putInt(MAIN_SCREEN_WIDTH, width).apply();
    }

    public boolean isSyncPending() {
        return prefs.getBoolean(SYNC_PENDING, false);
    }

    public void setSyncPending(boolean pending) {
        prefs.edit().putBoolean(SYNC_PENDING, pending).apply();
    }
}
