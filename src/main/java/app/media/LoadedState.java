/*
 * Playback state holding the media objects that finished loading; a null list is rejected, and the
 * getter returns the reference that was passed in.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LoadedState extends PlaybackState {
    private final List mediaObjects;

    public LoadedState(List mediaObjects) {
        super(null);
        Intrinsics.checkNotNullParameter(mediaObjects, "mediaObjects");
        this.mediaObjects = mediaObjects;
    }

    public final List getMediaObjects() {
        return this.mediaObjects;
    }
}
