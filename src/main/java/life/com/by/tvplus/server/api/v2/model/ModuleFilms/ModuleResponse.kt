/*
 * Holds a module's url, name, description and container list, and writes them into an Android
 * Parcel and reads them back. Each container is written by ContainerResponse's writeToParcel and
 * read back by ContainerResponse.CREATOR, so the nested data sits inline in the same Parcel
 * without a class name.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms

import android.os.Parcel
import android.os.Parcelable

data class ModuleResponse(
    val url: String? = null,
    val name: String? = null,
    val description: String? = null,
    val containers: List<ContainerResponse>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(name)
        out.writeString(description)
        // Flag 0 means null containers. Flag 1 is followed by the count and then each container,
        // so an empty list reads back as empty rather than null.
        if (containers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(containers.size)
            for (container in containers)
                container.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ModuleResponse> {
        override fun createFromParcel(parcel: Parcel): ModuleResponse = with(parcel) {
            // Kotlin evaluates named arguments in source order, so the reads here follow the same
            // order as the writes.
            ModuleResponse(
                url = readString(),
                name = readString(),
                description = readString(),
                containers = if (readInt() == 0) null else {
                    val size = readInt()
                    ArrayList<ContainerResponse>(size)
                        .apply {
                            repeat(size) {
                                add(
                                    ContainerResponse.CREATOR.createFromParcel(
                                        this@with
                                    )
                                )
                            }
                        }
                }
            )
        }

        override fun newArray(size: Int): Array<ModuleResponse?> = arrayOfNulls(size)
    }
}
