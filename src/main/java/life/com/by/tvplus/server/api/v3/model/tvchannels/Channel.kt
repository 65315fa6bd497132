/*
 * Models a TV channel that kotlinx.serialization can decode and Android can pass between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Each nullable value is preceded by a 1 or 0 presence flag, and each list is written as
 * a count followed by each element's own parcel form.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Channel(
    val id: Int,
    val categoryId: Int,
    val dvr: Int?,
    val title: String?,
    val description: String?,
    val icon: String?,
    val sdp: String?,
    val previewScreenshot: String?,
    val favorite: Boolean,
    val available: Boolean,
    val hd: Boolean?,
    val media: Media?,
    val dashUrl: String?,
    val hlsUrl: String,
    val programsSchedule: List<ProgramDate>?,
    val programs: List<ProgramResponse>
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android's Parcelable machinery
         * finds the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }

    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            // Kotlin evaluates constructor arguments left to right, so the reads consume the
            // parcel in the same order writeToParcel wrote it.
            return Channel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().takeIf { it != 0 }?.let {
                    // The outer flag only says hd is present, so a stored false reads back as
                    // false, not null.
                    parcel.readInt() != 0
                },
                parcel.readInt().takeIf { it != 0 }?.let { Media.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }?.let { listSize ->
                    val list = ArrayList<ProgramDate>(listSize)
                    (0 until listSize).forEach {
                        list.add(ProgramDate.CREATOR.createFromParcel(parcel))
                    }
                    return@let list
                },
                run {
                    // programs is non-null and has no presence flag, so a count of 0 yields an
                    // empty list.
                    val listSize = parcel.readInt()
                    val list = ArrayList<ProgramResponse>(listSize)
                    (0 until listSize).forEach {
                        list.add(ProgramResponse.CREATOR.createFromParcel(parcel))
                    }
                    return@run list
                }
            )
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeInt(categoryId)
            // For example, dvr = 5 writes 1 then 5, while a null dvr writes only 0.
            dvr?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(title)
            writeString(description)
            writeString(icon)
            writeString(sdp)
            writeString(previewScreenshot)
            writeInt(if (favorite) 1 else 0)
            writeInt(if (available) 1 else 0)
            hd?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            media?.let {
                writeInt(1)
                // Media's fields are written inline here, and the reader hands the parcel to
                // Media.CREATOR at this same point.
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            writeString(dashUrl)
            writeString(hlsUrl)
            // For example, two schedule dates write 1, then 2, then both dates in turn.
            programsSchedule?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { programDate ->
                    programDate.writeToParcel(out, flags)
                }
            } ?: writeInt(0)
            writeInt(programs.size)
            programs.forEach { program -> program.writeToParcel(out, flags) }
        }
    }
}
