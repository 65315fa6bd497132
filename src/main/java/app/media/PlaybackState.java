/*
 * Abstract base for playback states; Empty extends it through the marker constructor.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PlaybackState {
    private PlaybackState() {
    }

    public PlaybackState(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
