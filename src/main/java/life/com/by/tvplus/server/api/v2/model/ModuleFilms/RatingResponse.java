/*
 * Holds two float scores from the JSON, kinopoisk and imdb, and parcels them as two floats in that
 * order.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingResponse implements Parcelable {

    public float kinopoisk;
    public float imdb;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel floats carry no key, so swapping these two writes without swapping the reads
        // would silently exchange the scores; a missing JSON value stays 0.0.
        dest.writeFloat(this.kinopoisk);
        dest.writeFloat(this.imdb);
    }

    public RatingResponse() {
    }

    public RatingResponse(Parcel in) {
        this.kinopoisk = in.readFloat();
        this.imdb = in.readFloat();
    }

    public static final Parcelable.Creator<RatingResponse> CREATOR = new Parcelable.Creator<RatingResponse>() {
        @Override
        public RatingResponse createFromParcel(Parcel source) {
            return new RatingResponse(source);
        }

        @Override
        public RatingResponse[] newArray(int size) {
            return new RatingResponse[size];
        }
    };
}
