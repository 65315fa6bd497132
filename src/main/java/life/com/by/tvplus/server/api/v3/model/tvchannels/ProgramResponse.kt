/*
 * Holds one programme decoded from JSON and converts it to the app's Program model. It can also be
 * passed between Android components through a Parcel. start and end are compared against the
 * device clock in whole seconds to work out live, recorded and progress states. CREATOR must read
 * fields in exactly the order writeToParcel writes them.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import life.com.by.tvplus.Tv.model.Program

@Serializable
@Keep
data class ProgramResponse(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String?,
    @SerialName("description")
    val description: String?,
    @SerialName("start")
    val start: Long,
    @SerialName("end")
    val end: Long,
    @SerialName("age")
    val age: Long?,
    @SerialName("dashUrl")
    val dashUrl: String?,
    @SerialName("hlsUrl")
    val hlsUrl: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgramResponse> {
            // Mirrors writeToParcel's order; age is preceded by an int flag where 0 means null and
            // any other value means a long follows.
            override fun createFromParcel(source: Parcel): ProgramResponse = ProgramResponse(
                id = source.readInt(),
                title = source.readString(),
                description = source.readString(),
                start = source.readLong(),
                end = source.readLong(),
                age = if (source.readInt() == 0) null else source.readLong(),
                dashUrl = source.readString(),
                hlsUrl = source.readString(),
            )
            override fun newArray(size: Int): Array<ProgramResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Elapsed share of the slot as a percent, e.g. start 1000, end 2000, now 1500 gives 50; it
     * goes below 0 before start and above 100 after end.
     */
    private fun getProgress(): Int {
        return ((System.currentTimeMillis() / 1000 - start) * 100 / (end - start)).toInt()
    }

    /**
     * The range is inclusive, so when now equals end both isLive and isRecorded return true.
     */
    private fun isLive(): Boolean {
        val now = System.currentTimeMillis() / 1000
        return now in start..end
    }

    fun isRecorded(): Boolean {
        val now = System.currentTimeMillis() / 1000
        return now >= end
    }

    /**
     * Each helper reads the clock on its own, so values can straddle a second boundary; the last
     * flag is true only for a live programme on an available channel.
     */
    fun mapToProgram(channel: Channel): Program {
        return Program(
            id,
            title,
            description,
            start,
            end,
            age,
            dashUrl,
            hlsUrl,
            isLive(),
            isRecorded(),
            getProgress(),
            channel.available && isLive(),
            channel.id
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(title)
        writeString(description)
        writeLong(start)
        writeLong(end)
        // The presence flag lets createFromParcel know whether a long follows.
        if (age == null) writeInt(0) else {
            writeInt(1)
            writeLong(age)
        }
        writeString(dashUrl)
        writeString(hlsUrl)
    }
}
