package threading;

import android.os.Looper;

/**
 * Guards blocking work from the main thread.
 */
public final class ThreadGuard {
    private ThreadGuard() {
    }

    public static void assertNotOnMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
