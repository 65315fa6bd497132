/*
 * Describes one search index entry (an original name, type, year and name) that can be parceled
 * and copied with getClone.
 */
package life.com.by.tvplus.server.api.v2.model.Search;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexResponse implements Parcelable, Cloneable {

    /**
     * Object.clone makes a shallow field-by-field copy; the copy shares String instances, which
     * are immutable, so changing one copy's fields does not affect the other. Because the class
     * implements Cloneable, the catch branch, which prints a message and returns the same
     * instance, is not reached.
     */
    public IndexResponse getClone() {
        try {
            return (IndexResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(" Cloning not allowed. ");
            return this;
        }
    }

    @SerializedName("name_orig")
    public String nameOrig;

    public String type;
    public int year;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nameOrig);
        dest.writeString(this.type);
        dest.writeInt(this.year);
        dest.writeString(this.name);
    }

    public IndexResponse() {
    }

    public IndexResponse(Parcel in) {
        this.nameOrig = in.readString();
        this.type = in.readString();
        this.year = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<IndexResponse> CREATOR = new Parcelable.Creator<IndexResponse>() {
        @Override
        public IndexResponse createFromParcel(Parcel source) {
            return new IndexResponse(source);
        }

        @Override
        public IndexResponse[] newArray(int size) {
            return new IndexResponse[size];
        }
    };
}
