/*
 * Genre entry of the films module with an id and a name, carried through Android's Parcel.
 * writeToParcel emits the id before the name, and the Parcel constructor, called from
 * CREATOR.createFromParcel, reads them in the same order. Reordering either side alone would
 * misread both fields.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms;

import android.os.Parcel;
import android.os.Parcelable;

public class GenresResponse implements Parcelable {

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

    public GenresResponse(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<GenresResponse> CREATOR = new Parcelable.Creator<GenresResponse>() {
        @Override
        public GenresResponse createFromParcel(Parcel source) {
            return new GenresResponse(source);
        }

        @Override
        public GenresResponse[] newArray(int size) {
            return new GenresResponse[size];
        }
    };
}
