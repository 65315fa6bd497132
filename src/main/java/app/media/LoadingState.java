/*
 * Single shared playback state for media that is still loading; use INSTANCE, since the
 * constructor is private.
 */
package app.media;

public final class LoadingState extends PlaybackState {
    public static final LoadingState INSTANCE;

    private LoadingState() {
        super(null);
    }

    static {
        INSTANCE = new LoadingState();
    }
}
