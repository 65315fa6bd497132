/*
 * Country entry of the films module holding an id and a name. writeToParcel writes the int id and
 * then the string name. CREATOR hands the Parcel to the constructor, which reads them back in that
 * order. A null name survives the round trip, since writeString and readString carry null.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms;

import android.os.Parcel;
import android.os.Parcelable;

public class CountriesResponse implements Parcelable {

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

    public CountriesResponse(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CountriesResponse> CREATOR = new Parcelable.Creator<CountriesResponse>() {
        @Override
        public CountriesResponse createFromParcel(Parcel source) {
            return new CountriesResponse(source);
        }

        @Override
        public CountriesResponse[] newArray(int size) {
            return new CountriesResponse[size];
        }
    };
}
