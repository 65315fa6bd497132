package logging;

import android.util.Log;

/**
 * One logger for the library copies, writing to Android's log under the tag "Logs".
 */
public final class Logs {
    private static final Logs LOGGER = new Logs();

    public static Logs getLogger() {
        return LOGGER;
    }

    public void info(String message) {
        Log.i("Logs", message);
    }
}
