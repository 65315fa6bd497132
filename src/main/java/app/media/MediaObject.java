/*
 * Holds one playable item: titles, an optional episode number, stream URL, id, poster URL,
 * streaming protocol, an availability flag and a progress value in milliseconds. Instances are
 * immutable, and copy and copy$default derive changed copies. equals and hashCode cover all nine
 * fields. The type is Parcelable, so writeToParcel and MediaObjectCreator.createFromParcel must
 * write and read the fields in the same order and format; otherwise values land in the wrong
 * fields when an object crosses a Parcel. The nested Protocol enum selects DASH or HLS handling in
 * MediaSourceFactory.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.MediaObject.Companion.Protocol;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaObject implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static final Creator<MediaObject> CREATOR = new MediaObject.MediaObjectCreator();
    public static final MediaObject.Companion Companion = new MediaObject.Companion(null);
    private final String title;
    private final Integer episodeNumber;
    private final String episodeTitle;
    private final String streamUrl;
    private final String id;
    private final String posterUrl;
    private final MediaObject.Companion.Protocol protocol;
    private final boolean contentAvailable;
    /**
     * ContentMapper fills this with the server progress multiplied by 1000.
     */
    private final long progressMs;

    public final String getTitle() {
        return this.title;
    }

    public final Integer getEpisodeNumber() {
        return this.episodeNumber;
    }

    public final String getEpisodeTitle() {
        return this.episodeTitle;
    }

    public final String getStreamUrl() {
        return this.streamUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final MediaObject.Companion.Protocol getProtocol() {
        return this.protocol;
    }

    public final boolean getContentAvailable() {
        return this.contentAvailable;
    }

    public final long getProgressMs() {
        return this.progressMs;
    }

    /**
     * Rebuilds a MediaObject from the given values and rejects null for every field except
     * episodeNumber.
     */
    public final MediaObject copy(
            String title, Integer episodeNumber, String episodeTitle, String streamUrl, String id, String posterUrl,
            MediaObject.Companion.Protocol protocol, boolean contentAvailable, long progressMs) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(episodeTitle, "episodeTitle");
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        return new MediaObject(title, episodeNumber, episodeTitle, streamUrl, id, posterUrl, protocol, contentAvailable, progressMs);
    }

    /**
     * Each set bit in mask replaces the matching argument with this object's own value, in field
     * order from bit 1 (title) to bit 256 (progressMs). For example, mask 264 (8 plus 256) keeps
     * the original streamUrl and progressMs and takes every other field from the arguments.
     */
    public static MediaObject copy$default(
            MediaObject mediaObject, String title, Integer episodeNumber, String episodeTitle, String streamUrl, String id, String posterUrl, MediaObject.Companion.Protocol protocol, boolean contentAvailable, long progressMs, int mask,
            Object marker) {
        if ((mask & 1) != 0) {
            title = mediaObject.title;
        }

        if ((mask & 2) != 0) {
            episodeNumber = mediaObject.episodeNumber;
        }

        if ((mask & 4) != 0) {
            episodeTitle = mediaObject.episodeTitle;
        }

        if ((mask & 8) != 0) {
            streamUrl = mediaObject.streamUrl;
        }

        if ((mask & 16) != 0) {
            id = mediaObject.id;
        }

        if ((mask & 32) != 0) {
            posterUrl = mediaObject.posterUrl;
        }

        if ((mask & 64) != 0) {
            protocol = mediaObject.protocol;
        }

        if ((mask & 128) != 0) {
            contentAvailable = mediaObject.contentAvailable;
        }

        if ((mask & 256) != 0) {
            progressMs = mediaObject.progressMs;
        }

        return mediaObject.copy(title, episodeNumber, episodeTitle, streamUrl, id, posterUrl, protocol, contentAvailable, progressMs);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MediaObject(title=");
        builder.append(title);
        builder.append(", episodeNumber=");
        builder.append(episodeNumber);
        builder.append(", episodeTitle=");
        builder.append(episodeTitle);
        builder.append(", streamUrl=");
        builder.append(streamUrl);
        builder.append(", id=");
        builder.append(id);
        builder.append(", posterUrl=");
        builder.append(posterUrl);
        builder.append(", protocol=");
        builder.append(protocol);
        builder.append(", contentAvailable=");
        builder.append(contentAvailable);
        builder.append(", progressMS=");
        builder.append(progressMs);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field into the result and multiplies by 31 after each step. Null fields count
        // as 0 and contentAvailable as 1 or 0, so objects that are equal under equals get equal
        // hashes.
        String text = this.title;
        int result = (text != null ? text.hashCode() : 0) * 31;
        Integer number = this.episodeNumber;
        int withNumber = (result + (number != null ? number.hashCode() : 0)) * 31;
        text = this.episodeTitle;
        result = (withNumber + (text != null ? text.hashCode() : 0)) * 31;
        text = this.streamUrl;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.id;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.posterUrl;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        MediaObject.Companion.Protocol protocolValue = this.protocol;
        result = (result + (protocolValue != null ? protocolValue.hashCode() : 0)) * 31;
        int available;
        if (this.contentAvailable) {
            available = 1;
        } else {
            available = 0;
        }

        return ((result + available) * 31 + Long.hashCode(this.progressMs));
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be a MediaObject
        // that matches on every field, with areEqual treating two nulls as equal.
        if (this != other) {
            if (other instanceof MediaObject) {
                MediaObject that = (MediaObject) other;
                if (Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.episodeNumber, that.episodeNumber) && Intrinsics.areEqual(this.episodeTitle, that.episodeTitle) && Intrinsics
                        .areEqual(this.streamUrl, that.streamUrl) && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.posterUrl, that.posterUrl) && Intrinsics
                        .areEqual(this.protocol, that.protocol) && this.contentAvailable == that.contentAvailable && this.progressMs == that.progressMs) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelFlags) {
        // The field order here must match createFromParcel exactly.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.title);
        Integer number = this.episodeNumber;
        // A null episode number is written as a single 0 flag
        if (number != null) {
            // A present number is written as flag 1 followed by its value, so the reader takes two
            // ints in that case.
            parcel.writeInt(1);
            parcelFlags = number;
        } else {
            parcelFlags = 0;
        }

        parcel.writeInt(parcelFlags);
        parcel.writeString(this.episodeTitle);
        parcel.writeString(this.streamUrl);
        parcel.writeString(this.id);
        parcel.writeString(this.posterUrl);
        // The protocol is stored by enum name and restored with valueOf, so renaming a constant
        // breaks reading parcels written under the old name.
        parcel.writeString(this.protocol.name());
        // The boolean is stored as int 1 or 0.
        parcel.writeInt(this.contentAvailable ? 1 : 0);
        parcel.writeLong(this.progressMs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every parameter except episodeNumber must be non-null; a null makes its check throw before
     * any field is set.
     */
    public MediaObject(String title, Integer episodeNumber, String episodeTitle, String streamUrl, String id, String posterUrl,
            MediaObject.Companion.Protocol protocol, boolean contentAvailable, long progressMs) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(episodeTitle, "episodeTitle");
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        this.title = title;
        this.episodeNumber = episodeNumber;
        this.episodeTitle = episodeTitle;
        this.streamUrl = streamUrl;
        this.id = id;
        this.posterUrl = posterUrl;
        this.protocol = protocol;
        this.contentAvailable = contentAvailable;
        this.progressMs = progressMs;
    }

    /**
     * Holds no state and only nests the Protocol enum.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Chooses which media source type MediaSourceFactory builds.
         */
        public static enum Protocol {
            DASH,
            HLS;
        }
    }

    public static final class MediaObjectCreator implements Creator<MediaObject> {
        @Override
        public final MediaObject createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String title = parcel.readString();
            // Reads the presence flag first and only then the value, because a 0 flag means no
            // second int was written.
            Integer episodeNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String episodeTitle = parcel.readString();
            String streamUrl = parcel.readString();
            String id = parcel.readString();
            String posterUrl = parcel.readString();
            // valueOf throws IllegalArgumentException for a name that is not a Protocol constant.
            Protocol protocol = Protocol.valueOf(parcel.readString());
            boolean contentAvailable = parcel.readInt() != 0;
            long progressMs = parcel.readLong();
            // A string read back as null makes the constructor's non-null checks throw.
            return new MediaObject(title, episodeNumber, episodeTitle, streamUrl, id, posterUrl, protocol, contentAvailable, progressMs);
        }

        @Override
        public final MediaObject[] newArray(int size) {
            // Returns an array of nulls sized for Parcelable array reading.
            return new MediaObject[size];
        }
    }
}
