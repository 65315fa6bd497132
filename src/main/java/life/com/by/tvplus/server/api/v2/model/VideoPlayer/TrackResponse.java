/*
 * Describes one media track, with bitrate, language, channels, names, resolution and id parsed
 * from JSON, and parcels those fields. The transient fields hold per-instance player state that
 * Gson's default settings do not read from JSON and that is not written to the parcel.
 */
package life.com.by.tvplus.server.api.v2.model.VideoPlayer;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackResponse implements Parcelable {

    public String bitrate;
    public String language;
    public String channels;
    public String name;
    /**
     * Because they are left out of writeToParcel, these reset on unparceling: isSelectedTrack to
     * false and the three indexes to 0.
     */
    public transient boolean isSelectedTrack = false;
    public transient int groupIndex;
    public transient int trackID;
    public transient int trackIndex;

    @SerializedName("orig_name")
    public String origName;


    public int avaliable;

    public String resolution;
    public int id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bitrate);
        dest.writeString(this.language);
        dest.writeString(this.channels);
        dest.writeString(this.name);
        dest.writeString(this.origName);
        // avaliable is kept as a raw int and written between origName and resolution, and the
        // Parcel constructor reads it in the same place.
        dest.writeInt(this.avaliable);
        dest.writeString(this.resolution);
        dest.writeInt(this.id);
    }

    public TrackResponse() {
    }

    public TrackResponse(Parcel in) {
        this.bitrate = in.readString();
        this.language = in.readString();
        this.channels = in.readString();
        this.name = in.readString();
        this.origName = in.readString();
        this.avaliable = in.readInt();
        this.resolution = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<TrackResponse> CREATOR = new Parcelable.Creator<TrackResponse>() {
        @Override
        public TrackResponse createFromParcel(Parcel source) {
            return new TrackResponse(source);
        }

        @Override
        public TrackResponse[] newArray(int size) {
            return new TrackResponse[size];
        }
    };
}
