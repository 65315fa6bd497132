package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclassed only through the marker constructor; the no-argument one is private.
 */
public abstract class PlayerEvent {

    private PlayerEvent() {
    }

    // Constructor used by the subclasses.
    public PlayerEvent(DefaultConstructorMarker marker) {
        this();
    }
}
