/*
 * Declares an abstract step that turns one DataSpec into another, built through an abstract fluent
 * builder with bitrate, language, label and id setters. getTrackTypePrefix maps a track
 * selection's selected format to "a" for audio or "v" for video.
 */
package app.streaming;

import java.util.regex.Pattern;

import androidx.media3.common.C;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public abstract class TrackTransformer {
    public abstract DataSpec transform(DataSpec input);

    public abstract static class TrackFormatBuilder {
        private static final Pattern HYPHEN_PATTERN = Pattern.compile(".*-.*");

        public abstract TrackTransformer build();

        /**
         * Tries the sample MIME type first and falls back to the container MIME type when that is
         * unknown; any other track type, such as text, returns null.
         */
        public static String getTrackTypePrefix(ExoTrackSelection trackInfo) {
            Assertions.checkArgument(trackInfo != null);
            int trackType = MimeTypes.getTrackType(trackInfo.getSelectedFormat().sampleMimeType);
            if (trackType == C.TRACK_TYPE_UNKNOWN) {
                trackType = MimeTypes.getTrackType(trackInfo.getSelectedFormat().containerMimeType);
            }

            if (trackType == C.TRACK_TYPE_AUDIO) {
                return "a";
            } else if (trackType == C.TRACK_TYPE_VIDEO) {
                return "v";
            } else {
                return null;
            }
        }

        public abstract TrackFormatBuilder setBitrate(long maxBitrate);

        public abstract TrackFormatBuilder setLanguage(String language);

        public abstract TrackFormatBuilder setLabel(String label);

        public abstract TrackFormatBuilder setId(String id);
    }
}
