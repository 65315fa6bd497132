package K;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class d_2 {

    public static abstract class b_2 {
    }

    public final static class a_2 {
        private final String a;

        public a_2(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.a = name;
        }

        public final String a() {
            return a;
        }

        /**
         * Keys compare by name only, so two keys with the same name are equal whichever factory
         * built them.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof a_2)) {
                return false;
            }
            return Intrinsics.areEqual(a, ((a_2) other).a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public String toString() {
            return a;
        }

    }

    /**
     * Both build a new MutablePreferences from the map given by a(); they differ only in the
     * boolean flag.
     */
    public final MutablePreferences c() {
        return new MutablePreferences(MapsKt.toMutableMap(a()), false);
    }

    public final Preferences d() {
        return new MutablePreferences(MapsKt.toMutableMap(a()), true);
    }

    public abstract Map a();

    public abstract Object b(a_2 key);

}
