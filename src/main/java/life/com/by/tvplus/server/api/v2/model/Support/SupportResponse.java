/*
 * Holds a support reply with an email, an answer_required flag stored as an int and a detail text,
 * and parcels them as string, int, string.
 */
package life.com.by.tvplus.server.api.v2.model.Support;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SupportResponse implements Parcelable {

    public String email;

    @SerializedName("answer_required")
    public int answerRequired;

    public String detail;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeInt(this.answerRequired);
        dest.writeString(this.detail);
    }

    public SupportResponse() {
    }

    /**
     * Reads email, answerRequired and detail in the order writeToParcel wrote them; a null string
     * survives the round trip as null.
     */
    public SupportResponse(Parcel in) {
        this.email = in.readString();
        this.answerRequired = in.readInt();
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<SupportResponse> CREATOR = new Parcelable.Creator<SupportResponse>() {
        @Override
        public SupportResponse createFromParcel(Parcel source) {
            return new SupportResponse(source);
        }

        @Override
        public SupportResponse[] newArray(int size) {
            return new SupportResponse[size];
        }
    };
}
