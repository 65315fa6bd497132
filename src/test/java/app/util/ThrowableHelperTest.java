/*
 * Checks that ThrowableHelper.addSuppressed attaches the second exception to the first, as the
 * only entry of getSuppressed().
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ThrowableHelperTest {
    @Test
    public void attachesTheSuppressedException() {
        Throwable cause = new IllegalStateException("cause");
        Throwable suppressed = new RuntimeException("suppressed");
        // ThrowableHelper is instantiated through an empty anonymous subclass to reach
        // addSuppressed.
        new ThrowableHelper() {}.addSuppressed(cause, suppressed);
        assertArrayEquals(new Throwable[]{suppressed}, cause.getSuppressed());
    }
}
