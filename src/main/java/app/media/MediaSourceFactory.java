/*
 * Turns MediaObject values into Media3 media sources for the player. createMediaSource converts
 * one object whatever its availability flag. createMediaSources first keeps only objects whose
 * contentAvailable is true, then converts each in list order. Both build a MediaItem from the
 * stream URL and id, pick a DASH or HLS source factory from the object's protocol, and log which
 * one was used. The class holds no state and is used through INSTANCE.
 */
package app.media;

import androidx.media3.datasource.DefaultHttpDataSource;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSourceFactory {
    public static final MediaSourceFactory INSTANCE;

    private MediaSourceFactory() {
    }

    public final MediaSource createMediaSource(MediaObject mediaObject) {
        Intrinsics.checkNotNullParameter(mediaObject, "mediaObject");
        MediaItem mediaItem = new MediaItem.Builder().setUri(mediaObject.getStreamUrl()).setMediaId(mediaObject.getId().toString()).build();
        Intrinsics.checkNotNullExpressionValue(mediaItem, "Builder()\n            .s\u2026g())\n            .build()");
        MediaObject.Companion.Protocol protocol = mediaObject.getProtocol();
        MediaSource res;
        // The protocol is never null here because the MediaObject constructor rejects null. The
        // default branch is reached only by a Protocol constant not listed in this switch.
        switch (protocol) {
            case DASH:
                // Each call creates a fresh DefaultHttpDataSource.Factory, so the sources share no
                // data source factory instance.
                res = new DashMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(mediaItem);
                Log.i("MediaSourceManager", "Manifest parsed as DASH for content id:" + mediaObject.getId());
                Intrinsics.checkNotNullExpressionValue(res, "{\n                DashMe\u2026          }\n            }");
                break;
            case HLS:
                res = new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(mediaItem);
                Log.i("MediaSourceManager", "Manifest parsed as HLS for content id:" + mediaObject.getId());
                Intrinsics.checkNotNullExpressionValue(res, "{\n                HlsMed\u2026          }\n            }");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return res;
    }

    /**
     * The returned list can be shorter than the input because unavailable objects are skipped:
     * three objects with one unavailable give two sources, in the same order. An empty input gives
     * an empty list.
     */
    public final List<MediaSource> createMediaSources(List<MediaObject> mediaObjects) {
        Intrinsics.checkNotNullParameter(mediaObjects, "mediaObjects");
        ArrayList<MediaObject> availableObjects = new ArrayList<>();
        Iterator<MediaObject> iterator = mediaObjects.iterator();
        while (iterator.hasNext()) {
            MediaObject element = iterator.next();
            if (element.getContentAvailable()) {
                availableObjects.add(element);
            }
        }

        // Pre-sized to the number of available objects.
        ArrayList<MediaSource> sources = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(availableObjects, 10));

        for (MediaObject mediaObject : availableObjects) {
            MediaSource res;
            // Builds each source the same way createMediaSource does, so a change to one path
            // needs the same change in the other to keep both methods consistent.
            MediaItem mediaItem = new MediaItem.Builder().setUri(mediaObject.getStreamUrl()).setMediaId(mediaObject.getId().toString()).build();
            Intrinsics.checkNotNullExpressionValue(mediaItem, "Builder()\n              \u2026\n                .build()");
            MediaObject.Companion.Protocol protocol = mediaObject.getProtocol();
            switch (protocol) {
                case DASH:
                    res = new DashMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(mediaItem);
                    Log.i("MediaSourceManager", "Manifest parsed as DASH for content id:" + mediaObject.getId());
                    Intrinsics.checkNotNullExpressionValue(res, "{\n                    Da\u2026      }\n                }");
                    break;
                case HLS:
                    res = new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(mediaItem);
                    Log.i("MediaSourceManager", "Manifest parsed as HLS for content id:" + mediaObject.getId());
                    Intrinsics.checkNotNullExpressionValue(res, "{\n                    Hl\u2026      }\n                }");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            sources.add(res);
        }

        return sources;
    }

    static {
        INSTANCE = new MediaSourceFactory();
    }
}
