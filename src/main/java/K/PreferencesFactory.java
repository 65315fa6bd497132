/*
 * Builds DataStore Preferences objects backed by insertion-ordered LinkedHashMaps: createEmpty
 * gives an empty instance and createMutable gives a mutable instance filled from the given pairs.
 */
package K;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class PreferencesFactory {

    public static final Preferences createEmpty() {
        // The true flag starts the instance frozen, while createMutable passes false so that
        // putAll can write to it.
        return new MutablePreferences(new LinkedHashMap(), true);
    }

    public static final MutablePreferences createMutable(
        Preferences.Pair... pairs
    ) {
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        MutablePreferences mutablePreferences = new MutablePreferences(new LinkedHashMap(), false);
        // putAll receives a copy of the varargs array.
        mutablePreferences.putAll(Arrays.copyOf(pairs, pairs.length));
        return mutablePreferences;
    }

}
