/*
 * Groups price options into four lists (rent, onetime, regular and preorder), each holding
 * PriceTypeResponse items, and parcels them in that fixed order.
 */
package life.com.by.tvplus.server.api.v2.model.Billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PricesResponse implements Parcelable {

    public List<PriceTypeResponse> rent;
    public List<PriceTypeResponse> onetime;
    public List<PriceTypeResponse> regular;
    public List<PriceTypeResponse> preorder;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker, so createTypedArrayList gives null back
        // rather than an empty list, while an empty list comes back empty.
        dest.writeTypedList(this.rent);
        dest.writeTypedList(this.onetime);
        dest.writeTypedList(this.regular);
        dest.writeTypedList(this.preorder);
    }

    public PricesResponse() {
    }

    public PricesResponse(Parcel in) {
        // Each list is rebuilt through PriceTypeResponse.CREATOR, in the same order the lists were
        // written.
        this.rent = in.createTypedArrayList(PriceTypeResponse.CREATOR);
        this.onetime = in.createTypedArrayList(PriceTypeResponse.CREATOR);
        this.regular = in.createTypedArrayList(PriceTypeResponse.CREATOR);
        this.preorder = in.createTypedArrayList(PriceTypeResponse.CREATOR);
    }

    public static final Parcelable.Creator<PricesResponse> CREATOR = new Parcelable.Creator<PricesResponse>() {
        @Override
        public PricesResponse createFromParcel(Parcel source) {
            return new PricesResponse(source);
        }

        @Override
        public PricesResponse[] newArray(int size) {
            return new PricesResponse[size];
        }
    };
}
