/*
 * Carries a group id, a name and an immutable list of renditions (bitrate, channel count, codecs,
 * MIME type, language, label) as a media metadata entry that can be passed through a Parcel. Both
 * classes write their fields in a fixed order and read them back in that same order through a
 * package-private Parcel constructor, which their CREATOR calls, so the write and read sides must
 * change together. Value equality covers every field and treats two nulls as equal. Hash codes
 * fold over the same fields, so equal objects hash alike. The outer entry parcels each rendition
 * as its own nested Parcelable.
 */
package media;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackMetadataEntry implements Metadata.Entry, Parcelable {
    /**
     * An unmodifiable copy, so later changes to the caller's list do not reach this entry and
     * holders of the field cannot add or remove elements.
     */
    public final List<RenditionInfo> entries;
    public final String groupId;
    public final String name;

    /**
     * Entry point the Parcelable machinery uses to rebuild entries: createFromParcel hands off to
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<TrackMetadataEntry> CREATOR =
            new Creator<TrackMetadataEntry>() {
                @Override
                public TrackMetadataEntry createFromParcel(Parcel parcel) {
                    return new TrackMetadataEntry(parcel);
                }

                @Override
                public TrackMetadataEntry[] newArray(int i) {
                    return new TrackMetadataEntry[i];
                }
            };

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // Keeps the Metadata.Entry default behaviour; this entry adds nothing of its own to the
        // builder.
        Metadata.Entry.super.populateMediaMetadata(builder);
    }

    /**
     * Like populateMediaMetadata, this and getWrappedMetadataFormat just return what the
     * Metadata.Entry defaults give.
     */
    @Override
    public byte[] getWrappedMetadataBytes() {
        return Metadata.Entry.super.getWrappedMetadataBytes();
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return Metadata.Entry.super.getWrappedMetadataFormat();
    }

    public static final class RenditionInfo implements Parcelable {
        public final int bitrate;
        public final int channelCount;
        public final String codecs;
        public final String label;
        public final String language;

        public final String mimeType;


        public static final Creator<RenditionInfo> CREATOR =
                new Creator<RenditionInfo>() {
                    @Override
                    public RenditionInfo createFromParcel(Parcel parcel) {
                        return new RenditionInfo(parcel);
                    }

                    @Override
                    public RenditionInfo[] newArray(int i) {
                        return new RenditionInfo[i];
                    }
                };

        /**
         * Parameters put codecs before mimeType and then language and label, which is not the
         * field declaration order; the parcel layout follows the parameter order.
         */
        public RenditionInfo(
                int bitrate,
                int channelCount,
                String codecs,
                String mimeType,
                String language,
                String label) {
            this.bitrate = bitrate;
            this.channelCount = channelCount;
            this.codecs = codecs;
            this.mimeType = mimeType;
            this.language = language;
            this.label = label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Requires an exact class match, then compares all six fields; TextUtils.equals treats two
         * null strings as equal, which matches the 0 that hashCode uses for a null string.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null || RenditionInfo.class != object.getClass()) {
                return false;
            } else {
                RenditionInfo entry = (RenditionInfo) object;
                return this.bitrate == entry.bitrate
                        && this.channelCount == entry.channelCount
                        && TextUtils.equals(this.codecs, entry.codecs)
                        && TextUtils.equals(this.mimeType, entry.mimeType)
                        && TextUtils.equals(this.language, entry.language)
                        && TextUtils.equals(this.label, entry.label);
            }
        }

        @Override
        public int hashCode() {
            // A 31-multiplier fold over the same six fields that equals compares. For example,
            // bitrate 0, channelCount 2 and four null strings give 2 × 31^4 = 1847042. Large
            // bitrates overflow int and wrap, which still gives a valid hash.
            int result = this.bitrate;
            result = 31 * result + this.channelCount;
            result = 31 * result + (this.codecs != null ? this.codecs.hashCode() : 0);
            result = 31 * result + (this.mimeType != null ? this.mimeType.hashCode() : 0);
            result = 31 * result + (this.language != null ? this.language.hashCode() : 0);
            result = 31 * result + (this.label != null ? this.label.hashCode() : 0);
            return result;
        }

        /**
         * The order here must match the Parcel constructor exactly: two ints, then codecs,
         * mimeType, language and label.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bitrate);
            dest.writeInt(this.channelCount);
            dest.writeString(this.codecs);
            dest.writeString(this.mimeType);
            dest.writeString(this.language);
            dest.writeString(this.label);
        }

        /**
         * Reads in the order writeToParcel wrote; any mismatch would shift values into the wrong
         * fields.
         */
        RenditionInfo(Parcel in) {
            this.bitrate = in.readInt();
            this.channelCount = in.readInt();
            this.codecs = in.readString();
            this.mimeType = in.readString();
            this.language = in.readString();
            this.label = in.readString();
        }
    }

    /**
     * new ArrayList(entries) throws NullPointerException when entries is null; wrapping the copy
     * as unmodifiable keeps the public field from being mutated.
     */
    public TrackMetadataEntry(
            String groupId,
            String name,
            List<RenditionInfo> entries) {
        this.groupId = groupId;
        this.name = name;
        this.entries =
                Collections.unmodifiableList(new ArrayList(entries));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && TrackMetadataEntry.class == object.getClass()) {
            TrackMetadataEntry other = (TrackMetadataEntry) object;
            // The lists compare element by element through RenditionInfo.equals, so the order of
            // renditions matters.
            return TextUtils.equals(this.groupId, other.groupId)
                    && TextUtils.equals(this.name, other.name)
                    && this.entries.equals(other.entries);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null groupId or name contributes 0, and the list hash depends on element order, just
        // as equals does.
        int result = this.groupId != null ? this.groupId.hashCode() : 0;
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + this.entries.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // When groupId is null the whole bracketed part, including name, is left out.
        return "HlsTrackMetadataEntry"
                + (this.groupId != null ? " [" + this.groupId + ", " + this.name + "]" : "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.name);
        // The count goes before the elements so the reader can size its list and knows how many
        // readParcelable calls to make.
        int entryCount = this.entries.size();
        dest.writeInt(entryCount);

        for (int i = 0; i < entryCount; ++i) {
            // writeParcelable records each element's class name, so that readParcelable can find
            // its CREATOR again.
            dest.writeParcelable((Parcelable) this.entries.get(i), 0);
        }
    }

    TrackMetadataEntry(Parcel parcel) {
        this.groupId = parcel.readString();
        this.name = parcel.readString();
        int entryCount = parcel.readInt();
        // Pre-sizes the list with the count read from the parcel; a negative count from a
        // malformed parcel makes the ArrayList constructor throw IllegalArgumentException.
        List<RenditionInfo> entries = new ArrayList(entryCount);

        for (int i = 0; i < entryCount; ++i) {
            // Passing the RenditionInfo class loader lets readParcelable resolve the nested class
            // and its CREATOR.
            entries.add(
                    parcel.readParcelable(RenditionInfo.class.getClassLoader()));
        }

        this.entries = Collections.unmodifiableList(entries);
    }
}
