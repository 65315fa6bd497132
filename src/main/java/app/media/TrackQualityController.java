/*
 * Chooses the video track the player uses from a saved quality setting, a low-traffic mode and
 * whether the network is metered. onTracksChanged takes the first video group from the player's
 * tracks, records its formats, then applies either the low-traffic quality or the saved
 * preference. findTrackIndex maps a quality to a format index, and applyQuality turns that index
 * into a track-selector override, or clears overrides to leave the choice automatic. Settings and
 * network state come lazily from Koin. Quality applied before any video group is known clears
 * overrides, because the format list is still empty.
 */
package app.media;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.prefs.PlaybackSettings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;
import video.VideoTrack;
import kotlin.comparisons.ComparisonsKt;

import org.koin.core.Koin;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import org.koin.core.component.KoinComponent;

import network.NetworkState;

import org.koin.mp.KoinPlatformTools;

import kotlin.jvm.internal.Intrinsics;
import life.com.by.tvplus.R;

import kotlin.NoWhenBranchMatchedException;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Implements KoinComponent so the lazy providers can reach the Koin container through getKoin.
 */
public final class TrackQualityController implements KoinComponent {
    private final DefaultTrackSelector trackSelector;
    private final Context context;

    /**
     * Video group last seen by onTracksChanged. It is null before any tracks arrive or when the
     * tracks have no video, and selectTrack does nothing while it is null.
     */
    private Tracks.Group selectedTrackGroup;
    /**
     * Formats of selectedTrackGroup in group order, so a position in this list is the track index
     * handed to the override. Starts empty.
     */
    private List<Format> availableFormats;
    private final Lazy networkState;
    private final Lazy qualityPreferences;
    /**
     * Set by enableLowTraffic and never cleared here. While it is set, each new video group on a
     * metered network gets LOW_4G instead of the saved preference.
     */
    private boolean lowTrafficMode;
    /**
     * Limits the long toast to one showing per controller, even when later track changes re-enter
     * low-traffic mode.
     */
    private boolean lowTrafficNoticeShown;

    public TrackQualityController(DefaultTrackSelector trackSelector, Context context) {
        Intrinsics.checkNotNullParameter(trackSelector, "trackSelector");
        Intrinsics.checkNotNullParameter(context, "context");
        this.trackSelector = trackSelector;
        this.context = context;
        this.availableFormats = CollectionsKt.emptyList();
        // The providers receive this component, so both lookups go through its getKoin.
        this.networkState = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new NetworkStateProvider(this, null, null));
        this.qualityPreferences = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new QualityPreferencesProvider(this, null, null));
    }

    private final NetworkState getNetworkState() {
        return (NetworkState) this.networkState.getValue();
    }

    private final PlaybackSettings getQualityPreferences() {
        return (PlaybackSettings) this.qualityPreferences.getValue();
    }

    /**
     * Applies LOW_4G right away: lowest bitrate on a metered network, automatic selection
     * otherwise.
     */
    public final void enableLowTraffic() {
        this.lowTrafficMode = true;
        Log.d("setLowTraffic", "setLowTraffic");
        applyQuality(VideoTrack.LOW_4G);
    }

    private final void applyPreferredQuality() {
        applyQuality(getQualityPreferences().getVideoTrack());
    }

    /**
     * Pins video to the given track of the current group; setOverrideForType replaces any earlier
     * override of that track type.
     */
    private final void selectTrack(int index) {
        Tracks.Group tracks = this.selectedTrackGroup;
        if (tracks != null) {
            this.trackSelector.setParameters(
                    this.trackSelector.getParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(tracks.getMediaTrackGroup(), index)));
        }
    }

    /**
     * A negative index means automatic, so overrides are cleared rather than left pointing at an
     * earlier choice.
     */
    private final void applyQuality(VideoTrack quality) {
        int targetIndex = findTrackIndex(quality);
        if (targetIndex >= 0) {
            selectTrack(targetIndex);
        }
        else {
            clearTrackOverride();
        }
    }

    // Returns the index of the format matching the quality, or -1 for automatic selection.
    private final int findTrackIndex(VideoTrack track) {
        switch (track) {
            // The lowest bitrate wins, and the strict comparison keeps the first of equal
            // bitrates. Example: bitrates 3000, 800, 1500 give index 1. An empty list searches for
            // null, which the stored formats never contain, so the result is -1.
            case LOW: {
                List formats = this.availableFormats;
                Iterator iterator = formats.iterator();
                if (! iterator.hasNext()) {
                    return CollectionsKt.indexOf(formats, null);
                }
                else {
                    Object candidate = iterator.next();
                    if (! iterator.hasNext()) {
                        return CollectionsKt.indexOf(formats, candidate);
                    }
                    else {
                        Format candidateFormat = (Format) candidate;
                        int minBitrate = candidateFormat.bitrate;
                        do {
                            Object next = iterator.next();
                            Format format = (Format) next;
                            int bitrate = format.bitrate;
                            if (minBitrate > bitrate) {
                                candidate = next;
                                minBitrate = bitrate;
                            }
                        } while (iterator.hasNext());
                        return CollectionsKt.indexOf(formats, candidate);
                    }
                }
            }
            // Sorts a copy by ascending bitrate, takes its second entry, then finds that entry in
            // the unsorted list. Example: 3000, 800, 1500 sort to 800, 1500, 3000, so 1500 is
            // chosen, at index 2. With fewer than two formats, getOrNull gives null and the result
            // is -1.
            case MEDIUM: {
                // second-lowest bitrate
                List formats = this.availableFormats;
                List sortedFormats = CollectionsKt.sortedWith(formats, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return ComparisonsKt.compareValues(((Format) a).bitrate, ((Format) b).bitrate);
                    }
                });
                return CollectionsKt.indexOf(formats, CollectionsKt.getOrNull(sortedFormats, 1));
            }
            // Mirror of LOW that keeps the largest bitrate; for 3000, 800, 1500 the result is
            // index 0.
            case HIGH: {
                List formats = this.availableFormats;
                Iterator iterator = formats.iterator();
                if (! iterator.hasNext()) {
                    return CollectionsKt.indexOf(formats, null);
                }
                else {
                    Object candidate = iterator.next();
                    if (! iterator.hasNext()) {
                        return CollectionsKt.indexOf(formats, candidate);
                    }
                    else {
                        Format candidateFormat = (Format) candidate;
                        int maxBitrate = candidateFormat.bitrate;
                        do {
                            Object next = iterator.next();
                            Format format = (Format) next;
                            int bitrate = format.bitrate;
                            if (maxBitrate < bitrate) {
                                candidate = next;
                                maxBitrate = bitrate;
                            }
                        } while (iterator.hasNext());
                        return CollectionsKt.indexOf(formats, candidate);
                    }
                }
            }
            // Lowest bitrate only on a metered connection; on an unmetered one the selector
            // chooses freely.
            case LOW_4G: {
                if (getNetworkState().isMetered()) {
                    List formats = this.availableFormats;
                    Iterator iterator = formats.iterator();
                    if (! iterator.hasNext()) {
                        return CollectionsKt.indexOf(formats, null);
                    }
                    else {
                        Object candidate = iterator.next();
                        if (! iterator.hasNext()) {
                            return CollectionsKt.indexOf(formats, candidate);
                        }
                        else {
                            Format candidateFormat = (Format) candidate;
                            int minBitrate = candidateFormat.bitrate;
                            do {
                                Object next = iterator.next();
                                Format format = (Format) next;
                                int bitrate = format.bitrate;
                                if (minBitrate > bitrate) {
                                    candidate = next;
                                    minBitrate = bitrate;
                                }
                            } while (iterator.hasNext());
                            return CollectionsKt.indexOf(formats, candidate);
                        }
                    }
                }
                else {
                    return -1;
                }
            }
            // Second-lowest bitrate as in MEDIUM, but only on a metered connection; automatic
            // otherwise.
            case MEDIUM_4G: {
                if (getNetworkState().isMetered()) {
                    // second-lowest bitrate
                    List formats = this.availableFormats;
                    List sortedFormats = CollectionsKt.sortedWith(formats, new Comparator() {
                        @Override
                        public final int compare(Object a, Object b) {
                            return ComparisonsKt.compareValues(((Format) a).bitrate, ((Format) b).bitrate);
                        }
                    });
                    return CollectionsKt.indexOf(formats, CollectionsKt.getOrNull(sortedFormats, 1));
                }
                else {
                    return -1;
                }
            }
            case AUTO:
                return -1;
            // Any enum constant without a case ends here with an exception.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Clears every override in the selector parameters, not only the video one.
     */
    private final void clearTrackOverride() {
        this.trackSelector.setParameters(this.trackSelector.getParameters().buildUpon().clearOverrides());
    }

    /**
     * Does nothing unless the first video group differs from the stored one, so repeated calls
     * with the same group leave the selection untouched.
     */
    public final void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Iterable groups = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "tracks.groups");
        ArrayList videoGroups = new ArrayList<>();
        for (Object element : groups) {
            Tracks.Group tracksGroup = (Tracks.Group) element;
            if (tracksGroup.getType() == C.TRACK_TYPE_VIDEO) {
                videoGroups.add(element);
            }
        }
        Tracks.Group group = (Tracks.Group) CollectionsKt.getOrNull(videoGroups, 0);
        Tracks.Group trackGroup = this.selectedTrackGroup;
        // Compares media track groups with null allowed on both sides, so gaining or losing the
        // video group also counts as a change.
        if (! Intrinsics.areEqual(trackGroup != null ? trackGroup.getMediaTrackGroup() : null,
                group != null ? group.getMediaTrackGroup() : null)) {
            // Formats are read by index, so list positions match the indices that
            // TrackSelectionOverride expects.
            List<Format> formats = new ArrayList<>();
            if (group != null) {
                for (int j = 0; j < group.length; ++j) {
                    Format format = group.getMediaTrackGroup().getFormat(j);
                    Intrinsics.checkNotNullExpressionValue(format, "it.mediaTrackGroup.getFormat(j)");
                    formats.add(format);
                }
            }
            // Stored before quality is applied, because findTrackIndex and selectTrack read these
            // fields.
            this.selectedTrackGroup = group;
            this.availableFormats = formats;
            // Low-traffic mode applies only on a metered network; when the network is unmetered,
            // the saved preference is used even if the mode is on.
            if (this.lowTrafficMode && getNetworkState().isMetered()) {
                if (! this.lowTrafficNoticeShown) {
                    Toast.makeText(this.context, R.string.huaweisucks, Toast.LENGTH_LONG).show();
                    this.lowTrafficNoticeShown = true;
                }
                // Re-applies LOW_4G against the new group's formats.
                enableLowTraffic();
            }
            else {
                applyPreferredQuality();
            }
        }
    }

    @Override
    public Koin getKoin() {
        // Uses Koin's default container for this component.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
