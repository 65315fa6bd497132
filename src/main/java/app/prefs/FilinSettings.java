package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's own state between sessions: the last side-menu category (its ordinal, -1 for none) and
 * whether the user's data must be loaded again (set after a purchase).
 */
public final class FilinSettings {
    private static final String LAST_CATEGORY = "last_category";
    private static final String DATA_UPDATE_REQUIRED = "data_update_required";

    private final SharedPreferences prefs;

    public FilinSettings(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int lastCategory() {
        return prefs.getInt(LAST_CATEGORY, -1);
    }

    public void setLastCategory(int category) {
        prefs.edit().putInt(LAST_CATEGORY, category).apply();
    }

    public boolean isDataUpdateRequired() {
        return prefs.getBoolean(DATA_UPDATE_REQUIRED, false);
    }

    public void setDataUpdateRequired(boolean required) {
        prefs.edit().putBoolean(DATA_UPDATE_REQUIRED, required).apply();
    }
}
