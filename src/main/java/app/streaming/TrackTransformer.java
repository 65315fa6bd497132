package app.streaming;

import java.util.regex.Pattern;

import r0.y_2;

public abstract class TrackTransformer {
    public abstract a0.h_2 transform(a0.h_2 input);

    public abstract static class TrackFormatBuilder {
        private static final Pattern HYPHEN_PATTERN = Pattern.compile(".*-.*");

        public abstract TrackTransformer build();

        public static String getTrackTypePrefix(y_2 trackInfo) {
            Y.a_2.a(trackInfo != null);
            // The second field is consulted only when the first yields -1.
            int trackType = V.A_2.k(trackInfo.n().n);
            if (trackType == -1) {
                trackType = V.A_2.k(trackInfo.n().m);
            }

            // Only types 1 and 2 get a prefix; any other type returns null.
            if (trackType == 1) {
                return "a";
            } else if (trackType == 2) {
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
