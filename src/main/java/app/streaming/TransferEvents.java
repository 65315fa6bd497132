/*
 * Holds a static transfer-ended hook whose body does nothing.
 */
package app.streaming;

public abstract class TransferEvents {
    // No-op hook.
    public static void transferEnded(androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy source, long value) {}
}
