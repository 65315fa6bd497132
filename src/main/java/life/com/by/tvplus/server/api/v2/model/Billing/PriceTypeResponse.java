/*
 * Holds one price option parsed by Gson from JSON, with snake_case keys mapped by the annotations,
 * and lets it cross Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and CREATOR is how the framework rebuilds
 * instances.
 */
package life.com.by.tvplus.server.api.v2.model.Billing;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceTypeResponse implements Parcelable {

    public String title;
    public String group;
    public float price;
    @SerializedName("start_in")
    public int startIn;
    @SerializedName("is_virtual")
    public int isVirtual;
    public String name;
    @SerializedName("expires_in")
    public int expiresIn;
    public String description;

    /**
     * Only the exact value 1 counts as virtual, so 0, 2 or a missing key (which leaves the default
     * 0) all give false.
     */
    public boolean isPriceVirtual() {
        return isVirtual == 1;
    }

    public PriceTypeResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.group);
        dest.writeFloat(this.price);
        dest.writeInt(this.startIn);
        dest.writeString(this.name);
        dest.writeInt(this.expiresIn);
        dest.writeString(this.description);
        // isVirtual goes last here although it is declared earlier, so the Parcel constructor
        // reads it last too; moving one without the other shifts every later value.
        dest.writeInt(this.isVirtual);
    }

    public PriceTypeResponse(Parcel in) {
        this.title = in.readString();
        this.group = in.readString();
        this.price = in.readFloat();
        this.startIn = in.readInt();
        this.name = in.readString();
        this.expiresIn = in.readInt();
        this.description = in.readString();
        this.isVirtual = in.readInt();
    }

    public static final Parcelable.Creator<PriceTypeResponse> CREATOR = new Parcelable.Creator<PriceTypeResponse>() {
        @Override
        public PriceTypeResponse createFromParcel(Parcel source) {
            return new PriceTypeResponse(source);
        }

        @Override
        public PriceTypeResponse[] newArray(int size) {
            return new PriceTypeResponse[size];
        }
    };
}
