package K;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class e_2 {

    public static final Preferences a() {
        return new MutablePreferences(new LinkedHashMap(), true);
    }

    /**
     * The pairs array is copied first, so later changes to the caller's array do not reach the new
     * object.
     */
    public static final MutablePreferences b(
        Preferences.Pair... pairs
    ) {
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        MutablePreferences mutablePreferences = new MutablePreferences(new LinkedHashMap(), false);
        mutablePreferences.putAll(Arrays.copyOf(pairs, pairs.length));
        return mutablePreferences;
    }

}
