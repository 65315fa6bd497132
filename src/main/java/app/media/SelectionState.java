package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclassed only through the marker constructor; the no-argument one is private.
 */
public abstract class SelectionState {

    private SelectionState() {
    }

    // Constructor used by the subclasses.
    public SelectionState(DefaultConstructorMarker marker) {
        this();
    }
}
