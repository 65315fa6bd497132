/*
 * TV category with an id and a name. CREATOR rebuilds one by calling the Parcel constructor, which
 * reads an int and then a string, mirroring writeToParcel. newArray gives a null-filled array of
 * the requested size. describeContents returns 0 because no file descriptors are written.
 */
package life.com.by.tvplus.server.api.v2.model.Tv;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryResponse implements Parcelable {

    public int id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public CategoryResponse(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CategoryResponse> CREATOR = new Parcelable.Creator<CategoryResponse>() {
        @Override
        public CategoryResponse createFromParcel(Parcel source) {
            return new CategoryResponse(source);
        }

        @Override
        public CategoryResponse[] newArray(int size) {
            return new CategoryResponse[size];
        }
    };
}
