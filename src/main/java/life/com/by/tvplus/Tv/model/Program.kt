/*
 * Holds one TV program entry (times, stream URLs, status flags and the channel it belongs to) that
 * can go through kotlinx serialization or an Android Parcel. The writeToParcel method and CREATOR
 * must handle the fields in the same order.
 */
package life.com.by.tvplus.Tv.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Program(
 val id        : Int,
 val title     : String?,
 val description: String?,
 val start     : Long,
 val end       : Long,
 val age       : Long?,
 val dashUrl   : String?,
 val hlsUrl    : String?,
 val isLive    : Boolean,
 val isRecorded: Boolean,
 val progress  : Int,
 val isActive  : Boolean,
 val channelId : Int
) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(start); out.writeLong(end)
        // A nullable age is written as a flag int and then the value, so 16 writes 1 then 16, and
        // null writes only 0.
        if (age == null) out.writeInt(0) else { out.writeInt(1); out.writeLong(age) }
        out.writeString(dashUrl); out.writeString(hlsUrl)
        // Booleans are stored as 1 or 0 ints, and any nonzero value reads back as true.
        out.writeInt(if (isLive)     1 else 0)
        out.writeInt(if (isRecorded) 1 else 0)
        out.writeInt(progress)
        out.writeInt(if (isActive)   1 else 0)
        out.writeInt(channelId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Program> = object : Parcelable.Creator<Program> {
            // The reads must follow the order used by writeToParcel. A field added to only one
            // side shifts every later read.
            override fun createFromParcel(p: Parcel) = Program(
             id        = p.readInt(),
             title     = p.readString(),
             description = p.readString(),
             start     = p.readLong(),
             end       = p.readLong(),
             age       = if (p.readInt() == 0) null else p.readLong(),
             dashUrl   = p.readString(),
             hlsUrl    = p.readString(),
             isLive    = p.readInt() != 0,
             isRecorded= p.readInt() != 0,
             progress  = p.readInt(),
             isActive  = p.readInt() != 0,
             channelId = p.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<Program>(size)
        }
    }
}
