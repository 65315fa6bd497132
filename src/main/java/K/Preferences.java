/*
 * A read-only set of preferences that subclasses expose as a map and by key. Both conversions copy
 * that map into a new MutablePreferences, so changing the copy leaves the source unchanged.
 */
package K;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class Preferences {

    public static abstract class Pair {
    }

    public final static class Key {
        private final String name;

        public Key(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        /**
         * Two keys with the same name are equal and hash alike, so a key rebuilt from a name finds
         * the same entry; the constructor rejects a null name.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Key)) {
                return false;
            }
            return Intrinsics.areEqual(name, ((Key) other).name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }

    }

    /**
     * Both build a new MutablePreferences from the map given by asMap(); they differ only in the
     * boolean flag.
     */
    public final MutablePreferences toMutablePreferences() {
        return new MutablePreferences(MapsKt.toMutableMap(asMap()), false);
    }

    public final androidx.datastore.preferences.core.Preferences toPreferences() {
        return new MutablePreferences(MapsKt.toMutableMap(asMap()), true);
    }

    /**
     * Subclasses supply the entries here; each conversion reads it once.
     */
    public abstract Map asMap();

    public abstract Object get(Key key);

}
