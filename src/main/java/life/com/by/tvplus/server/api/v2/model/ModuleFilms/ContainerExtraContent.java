/*
 * Carries season and purchase details for a content container as read from JSON, including a
 * nested PricesResponse, and moves them between components as a Parcelable. Scalar fields are
 * written in declaration order and the nested prices object last, and the Parcel constructor must
 * read them back in exactly that sequence. Keys absent from the JSON leave ints at 0 and strings
 * at null.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import life.com.by.tvplus.server.api.v2.model.Billing.PricesResponse;

public class ContainerExtraContent implements Parcelable {

    public int count;

    @SerializedName("active_season_nubmer")
    public String activeSeasonNumber;

    @SerializedName("active_season_name")
    public String activeSeasonName;

    @SerializedName("season_count")
    public int seasonCount;

    @SerializedName("pay_status")
    public int payStatus;

    @SerializedName("regular_price")
    public int regularPrice;

    @SerializedName("active_seasons_id")
    public int activeSeasonsId;

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("active_purchase")
    public String activePurchase;

    public PricesResponse prices;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.activeSeasonNumber);
        dest.writeString(this.activeSeasonName);
        dest.writeInt(this.seasonCount);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.regularPrice);
        dest.writeInt(this.activeSeasonsId);
        dest.writeInt(this.totalCount);
        dest.writeString(this.activePurchase);
        // writeParcelable stores the class name before the object, and a null prices writes only a
        // null marker, so readParcelable returns null for it.
        dest.writeParcelable(this.prices, flags);
    }

    public ContainerExtraContent() {
    }

    public ContainerExtraContent(Parcel in) {
        this.count = in.readInt();
        this.activeSeasonNumber = in.readString();
        this.activeSeasonName = in.readString();
        this.seasonCount = in.readInt();
        this.payStatus = in.readInt();
        this.regularPrice = in.readInt();
        this.activeSeasonsId = in.readInt();
        this.totalCount = in.readInt();
        this.activePurchase = in.readString();
        // The PricesResponse class loader lets the framework resolve the stored class name, and
        // its CREATOR then builds the instance with its four lists.
        this.prices = in.readParcelable(PricesResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContainerExtraContent> CREATOR = new Parcelable.Creator<ContainerExtraContent>() {
        @Override
        public ContainerExtraContent createFromParcel(Parcel source) {
            return new ContainerExtraContent(source);
        }

        @Override
        public ContainerExtraContent[] newArray(int size) {
            return new ContainerExtraContent[size];
        }
    };
}
