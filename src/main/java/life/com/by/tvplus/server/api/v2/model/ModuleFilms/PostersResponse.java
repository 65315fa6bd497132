/*
 * Describes one poster image by url, numeric id and size text, and parcels those three fields in
 * that order.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms;

import android.os.Parcel;
import android.os.Parcelable;

public class PostersResponse implements Parcelable {

    public String url;
    public int id;
    public String size;

    /**
     * Static constant, so it is not part of the parceled state, and nothing in this class compares
     * size with it.
     */
    public static final String OVERLAY = "overlay";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.id);
        dest.writeString(this.size);
    }

    public PostersResponse() {
    }

    /**
     * Reads url, id and size in the order writeToParcel wrote them.
     */
    public PostersResponse(Parcel in) {
        this.url = in.readString();
        this.id = in.readInt();
        this.size = in.readString();
    }

    public static final Parcelable.Creator<PostersResponse> CREATOR = new Parcelable.Creator<PostersResponse>() {
        @Override
        public PostersResponse createFromParcel(Parcel source) {
            return new PostersResponse(source);
        }

        @Override
        public PostersResponse[] newArray(int size) {
            return new PostersResponse[size];
        }
    };
}
