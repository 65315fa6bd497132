package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Profile settings: whether playback first checks that the profile is not in use by another user.
 * The check is on unless turned off.
 */
public final class ProfilePrefs {
    private static final String PROFILE_CHECK = "profile_check";

    private final SharedPreferences prefs;

    public ProfilePrefs(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isProfileCheckEnabled() {
        return prefs.getBoolean(PROFILE_CHECK, true);
    }
}
