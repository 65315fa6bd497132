/*
 * Holds one TV program entry read from JSON by Gson, with optional snake_case keys mapped by
 * SerializedName, and makes it Parcelable so it can be passed through an Android Parcel. Flag
 * fields such as isLive and today arrive as integers, and computed properties turn them into
 * booleans. Writing and reading the parcel both go field by field in constructor order.
 */
package life.com.by.tvplus.server.api.v2.model.Tv

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ProgramResponse(
    val id: Int = 0,
    val url: String? = null,
    @SerializedName("channel_id")
    val channelId: Int = 0,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val language: String? = null,
    val year: Int = 0,
    val country: String? = null,
    val age: Int = 0,
    val start: String? = null,
    val stop: String? = null,
    @SerializedName("is_recorded")
    val isRecorded: Int = 0,
    @SerializedName("is_live")
    val isLive: Int = 0,
    @SerializedName("stop_timestamp")
    val stopTimestamp: Long = 0,
    @SerializedName("start_timestamp")
    val startTimestamp: Long = 0,
    val progress: Int = 0,
    val type: String? = null,
    val date: String? = null,
    val today: Int = 0,
    @Transient
    var isActive: Boolean = false,
) : Parcelable {

    /**
     * Only the exact value 1 counts as live, so 0 or 2 both give false.
     */
    val isProgramLive
        get() = isLive == 1

    val isToday
        get() = today == 1

    /**
     * The order of writes here must match the positional reads in createFromParcel. If a field is
     * added or moved in only one place, later values shift into the wrong fields or types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(url)
        parcel.writeInt(channelId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(language)
        parcel.writeInt(year)
        parcel.writeString(country)
        parcel.writeInt(age)
        parcel.writeString(start)
        parcel.writeString(stop)
        parcel.writeInt(isRecorded)
        parcel.writeInt(isLive)
        parcel.writeLong(stopTimestamp)
        parcel.writeLong(startTimestamp)
        parcel.writeInt(progress)
        parcel.writeString(type)
        parcel.writeString(date)
        parcel.writeInt(today)
        // isActive is skipped by Gson because it is Transient, but it is still sent across a
        // parcel, encoded as 1 or 0.
        parcel.writeInt(if (isActive) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgramResponse> {
        override fun createFromParcel(parcel: Parcel): ProgramResponse {
            // There are twenty-one reads, one for each write. The last int becomes isActive, and
            // any nonzero value gives true.
            return ProgramResponse(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ProgramResponse?> {
            return arrayOfNulls(size)
        }
    }
}
