/*
 * Singleton that exposes the JVM's monotonic nanosecond timer, System.nanoTime, through an
 * instance method.
 */
package clock;

public final class SystemClock {
    public static final SystemClock INSTANCE = new SystemClock();

    private SystemClock() {
    }

    public final long nanoTime() {
        return System.nanoTime();
    }
}
