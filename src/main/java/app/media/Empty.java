/*
 * Provides the one shared Empty playback state through INSTANCE.
 */
package app.media;

public final class Empty extends PlaybackState {
    public static final Empty INSTANCE;

    private Empty() {
        super(null);
    }

    static {
        INSTANCE = new Empty();
    }
}
