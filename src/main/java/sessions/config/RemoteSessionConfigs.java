/*
 * Reads session settings from the app's manifest meta-data bundle. Each getter returns null when
 * its key is missing, so callers can tell an unset value from a set one. The restart timeout is
 * stored as whole seconds and comes back as a Duration. load completes at once because the bundle
 * is already in memory when the object is built.
 */
package sessions.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class RemoteSessionConfigs implements SessionConfigSource {
    private static final Companion companion = new Companion(null);
    private final Bundle metadata;

    private static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RemoteSessionConfigs(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Bundle meta = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;

            // The metaData field is null when the app declares no meta-data. Bundle.EMPTY makes
            // every containsKey false, so every getter returns null.
            this.metadata = meta == null ? Bundle.EMPTY : meta;
        } catch (Throwable thrown) {
            // rethrow throws before it returns; the outer throw only lets the constructor compile.
            // A checked failure from getApplicationInfo passes out undeclared.
            throw rethrow(thrown);
        }
    }

    @Override
    public Boolean getSessionEnabled() {
        String key = "firebase_sessions_enabled";
        return metadata.containsKey(key) ? metadata.getBoolean(key) : null;
    }

    @Override
    public Duration getSessionRestartTimeout() {
        String key = "firebase_sessions_sessions_restart_timeout";
        // Example: a value of 1800 becomes a Duration of 1800 seconds, that is 30 minutes.
        return metadata.containsKey(key) ?
                box(DurationKt.toDuration(
                        metadata.getInt(key), DurationUnit.SECONDS)) :
                null;
    }

    @Override
    public Double getSamplingRate() {
        String key = "firebase_sessions_sampling_rate";
        return metadata.containsKey(key) ? metadata.getDouble(key) : null;
    }

    @Override
    public Object load(Continuation<? super Unit> continuation) {
        // Uses the shared default, which returns Unit.INSTANCE without suspending.
        return SessionConfigSource.Defaults.load(this, continuation);
    }

    // Duration is a Kotlin value class: Java reaches its box-impl only by reflection.
    private static Duration box(long rawValue) {
        try {
            return (Duration) Duration.class.getMethod("box-impl", long.class).invoke(null, rawValue);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
