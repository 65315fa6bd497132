/*
 * Contract for a session settings source. Callers call load first, which may suspend. After that,
 * three nullable getters return the values, and null means the source has no setting.
 */
package sessions.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface SessionConfigSource {
    Object load(Continuation<? super Unit> continuation);

    Boolean getSessionEnabled();

    Duration getSessionRestartTimeout();

    Double getSamplingRate();

    // Default load: nothing to fetch, completes immediately
    static abstract class Defaults {
        /**
         * Returns Unit.INSTANCE directly, which tells the coroutine caller that the load finished
         * without suspending.
         */
        public static Object load(SessionConfigSource source, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }
}
