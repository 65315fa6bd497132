/*
 * Holds one container's fields as mapped from JSON by Gson, and passes them between Android
 * components as a Parcelable. Because a Parcel stores no field names, writeToParcel and
 * createFromParcel must handle the fields in exactly the same order. The nested content list is
 * written by each ContentResponse's own writeToParcel and read back through
 * ContentResponse.CREATOR, while extraContent uses the Parcel's generic parcelable framing.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ContainerResponse(
    val id: Int = 0,
    val newId: String? = null,
    val url: String? = null,
    val title: String? = null,
    val name: String? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    val description: String? = null,
    val background: String? = null,
    val template: String? = null,
    val content: List<ContentResponse>? = null,
    @SerializedName("extra_content")
    val extraContent: ContainerExtraContent? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(newId)
        out.writeString(url)
        out.writeString(title)
        out.writeString(name)
        out.writeString(shortDescription)
        out.writeString(description)
        out.writeString(background)
        out.writeString(template)
        // A 0/1 flag comes first so that a null list and an empty list stay distinct: an empty
        // list writes 1 and then size 0.
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(content.size)
            for (response in content)
                response.writeToParcel(out, flags)
        }
        // writeParcelable records the class name before the data, so a null extraContent is
        // written and read back as null.
        out.writeParcelable(extraContent, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ContainerResponse> {
        override fun createFromParcel(parcel: Parcel): ContainerResponse = with(parcel) {
            val id = readInt()
            val newId = readString()
            val url = readString()
            val title = readString()
            val name = readString()
            val shortDescription = readString()
            val description = readString()
            val background = readString()
            val template = readString()
            // This mirrors the flag written above. A 0 gives null; otherwise a size follows, so
            // for example 1, 2 is followed by two ContentResponse records read inline.
            val content = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<ContentResponse>(size)
                    .apply { repeat(size) { add(ContentResponse.CREATOR.createFromParcel(this@with)) } }
            }
            // ContainerResponse's class loader is used to find the creator for the class name
            // stored in the parcel.
            val extraContent = readParcelable<ContainerExtraContent>(ContainerResponse::class.java.classLoader)
            ContainerResponse(id, newId, url, title, name, shortDescription, description, background, template, content, extraContent)
        }

        override fun newArray(size: Int): Array<ContainerResponse?> = arrayOfNulls(size)
    }
}
