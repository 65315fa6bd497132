/*
 * Parcels a video track by hand. Each nullable Int is written as a presence flag of 0 or 1,
 * followed by the value only when the flag is 1. Strings go through writeString, which carries
 * null itself. CREATOR reads the fields back in the same order.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A video track of a channel's media, in the shape and Parcel order of AudioTrack.
 */
@Keep
@Serializable
data class VideoTrack(
    val id: Int?,
    val name: String?,
    val language: String?,
    val channels: String?,
    val channelsCount: Int?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTrack> {
            // The flag is read first and the value is read only when the flag is non-zero. For
            // example, the ints 1, 7 give id 7, while a single 0 gives null.
            override fun createFromParcel(source: Parcel): VideoTrack = VideoTrack(
                id = if (source.readInt() == 0) null else source.readInt(),
                name = source.readString(),
                language = source.readString(),
                channels = source.readString(),
                channelsCount = if (source.readInt() == 0) null else source.readInt(),
            )
            override fun newArray(size: Int): Array<VideoTrack?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Flag and value order must match createFromParcel field for field; one mismatch shifts
        // every later read.
        if (id == null) writeInt(0) else { writeInt(1); writeInt(id) }
        writeString(name)
        writeString(language)
        writeString(channels)
        if (channelsCount == null) writeInt(0) else { writeInt(1); writeInt(channelsCount) }
    }
}
