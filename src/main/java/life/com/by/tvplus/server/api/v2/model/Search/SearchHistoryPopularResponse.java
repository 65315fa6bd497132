/*
 * Pairs a search query text with two counts from the JSON, my_queries_count and users_count, and
 * parcels query, myQueriesCount and usersCount in that order.
 */
package life.com.by.tvplus.server.api.v2.model.Search;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchHistoryPopularResponse implements Parcelable {

    public String query;

    /**
     * Both counts stay 0 when the JSON omits their keys, since Gson keeps field defaults.
     */
    @SerializedName("my_queries_count")
    public int myQueriesCount;

    @SerializedName("users_count")
    public int usersCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.query);
        dest.writeInt(this.myQueriesCount);
        dest.writeInt(this.usersCount);
    }

    public SearchHistoryPopularResponse() {
    }

    /**
     * Reading order mirrors writeToParcel: the string first, then the two ints, so a new field
     * must be added to both methods at the same place.
     */
    public SearchHistoryPopularResponse(Parcel in) {
        this.query = in.readString();
        this.myQueriesCount = in.readInt();
        this.usersCount = in.readInt();
    }

    public static final Parcelable.Creator<SearchHistoryPopularResponse> CREATOR = new Parcelable.Creator<SearchHistoryPopularResponse>() {
        @Override
        public SearchHistoryPopularResponse createFromParcel(Parcel source) {
            return new SearchHistoryPopularResponse(source);
        }

        @Override
        public SearchHistoryPopularResponse[] newArray(int size) {
            return new SearchHistoryPopularResponse[size];
        }
    };
}
