/*
 * Holds one content item's data, built with only the fields the caller supplies and passed between
 * Android components as a Parcelable. writeToParcel writes every constructor field in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order before calling the
 * constructor with the values by position. Nullable lists and the nullable Boolean carry a leading
 * int presence marker. Nullable nested objects rely on writeParcelable and readParcelable to
 * encode null themselves. Four read-only flags turn integer state fields into Booleans and are not
 * part of the parcel.
 */
package life.com.by.tvplus.server.api.v2.model.ModuleFilms

import android.os.Parcel
import android.os.Parcelable
import life.com.by.tvplus.server.api.v2.model.Billing.PricesResponse
import life.com.by.tvplus.server.api.v2.model.Tv.CategoryResponse
import life.com.by.tvplus.server.api.v2.model.Tv.ProgramResponse
import life.com.by.tvplus.server.api.v2.model.VideoPlayer.TrackResponse

/**
 * Every parameter has a default, so callers can set only the fields they need. The data-class
 * equals, hashCode and copy use all of these constructor properties, but not the derived flags
 * below.
 */
data class ContentResponse(
    val genres: List<GenresResponse>? = null,
    val id: Int = 0,
    val newId: String? = null,
    val trailerName: String? = null,
    val url: String? = null,
    val type: String? = null,
    val name: String? = null,
    val favorite: Boolean? = null,
    val description: String? = null,
    val age: Int = 0,
    val rating: RatingResponse? = null,
    val year: Int = 0,
    val countries: List<CountriesResponse>? = null,
    val nameOrig: String? = null,
    val duration: Int = 0,
    val poster: String? = null,
    val posters: List<PostersResponse>? = null,
    val expires: Int = 0,
    val inBlockState: Int = 0,
    val activePurchase: String? = null,
    val isActiveState: Int = 0,
    val isActive: Int = 0,
    val alreadyReleased: Int = 0,
    val premiere: String? = null,
    val progress: Float = 0f,
    val isAddedToBookmarks: Boolean = false,
    val likeStatus: Int = 0,
    val seasonsNumber: Int = 0,
    val number: Int = 0,
    val years: String? = null,
    val notify: Int = 0,
    val episodeName: String? = null,
    val serieNumber: Int = 0,
    val serialId: Int = 0,
    val newSerialId: String? = null,
    val episodesCount: Int = 0,
    val viewedCount: Int = 0,
    val hasNewEspisodes: Int = 0,
    val sdp: String? = null,
    val dvrDays: Int = 0,
    val logo32x32: String? = null,
    val hd: Int = 0,
    val category: CategoryResponse? = null,
    val programs: List<ProgramResponse>? = null,
    val audioTracks: List<TrackResponse>? = null,
    val videoTracks: List<TrackResponse>? = null,
    val prices: PricesResponse? = null,
    val videoURL: String? = null,
    val videoToken: String? = null
) : Parcelable {

    // True only when isActiveState is exactly 1; 0, 2, -1 or any other value gives false. The
    // three flags below follow the same rule for their own fields.
    val isPackagePurchased: Boolean
        get() = (isActiveState == 1)

    val isInGrace: Boolean
        get() = (inBlockState == 1)

    val isAlreadyReleased: Boolean
        get() = (alreadyReleased == 1)

    val isHasNewEpisodes: Boolean
        get() = (hasNewEspisodes == 1)

    // Returns 0 because nothing written below is a file descriptor or another special object that
    // needs flagging.
    override fun describeContents(): Int {
        return 0
    }

    // The sequence of writes is the whole format. Creator.createFromParcel must read the same
    // types in the same order, so a new field has to be added at the same position in both
    // methods. Any mismatch shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            // Each nullable list is written the same way: int 0 for null, otherwise int 1, the
            // size, then each element. For example, two genres give 1, 2, g1, g2. An empty list
            // gives 1, 0, so an empty list and null stay distinct after the round trip.
            if (genres == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(genres.size)
                genres.forEach { genre ->
                    it.writeParcelable(genre, flags)
                }
            }
            it.writeInt(id)
            it.writeString(newId)
            it.writeString(trailerName)
            it.writeString(url)
            it.writeString(type)
            it.writeString(name)
            // The nullable Boolean takes one or two ints: null gives 0, true gives 1, 1, and false
            // gives 1, 0.
            if (favorite == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(if (favorite) 1 else 0)
            }
            it.writeString(description)
            it.writeInt(age)
            // No presence marker is written here because writeParcelable records a null object
            // itself, and readParcelable returns null for it. category and prices below use the
            // same approach.
            it.writeParcelable(rating, flags)
            it.writeInt(year)
            if (countries == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(countries.size)
                countries.forEach { country ->
                    it.writeParcelable(country, flags)
                }
            }
            it.writeString(nameOrig)
            it.writeInt(duration)
            it.writeString(poster)
            if (posters == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(posters.size)
                posters.forEach { poster ->
                    it.writeParcelable(poster, flags)
                }
            }
            it.writeInt(expires)
            it.writeInt(inBlockState)
            it.writeString(activePurchase)
            it.writeInt(isActiveState)
            it.writeInt(isActive)
            it.writeInt(alreadyReleased)
            it.writeString(premiere)
            it.writeFloat(progress)
            // The non-null Boolean is a single int, 1 or 0. The reader treats any nonzero value as
            // true.
            it.writeInt(if (isAddedToBookmarks) 1 else 0)
            it.writeInt(likeStatus)
            it.writeInt(seasonsNumber)
            it.writeInt(number)
            it.writeString(years)
            it.writeInt(notify)
            it.writeString(episodeName)
            it.writeInt(serieNumber)
            it.writeInt(serialId)
            it.writeString(newSerialId)
            it.writeInt(episodesCount)
            it.writeInt(viewedCount)
            it.writeInt(hasNewEspisodes)
            it.writeString(sdp)
            it.writeInt(dvrDays)
            it.writeString(logo32x32)
            it.writeInt(hd)
            it.writeParcelable(category, flags)
            // Programs are written by calling their own writeToParcel instead of writeParcelable,
            // so no class name is stored before each element. That is why the reader must rebuild
            // them through ProgramResponse.CREATOR directly, and the two sides have to stay
            // paired.
            if (programs == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(programs.size)
                programs.forEach { program ->
                    program.writeToParcel(it, flags)
                }
            }

            if (audioTracks == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(audioTracks.size)
                audioTracks.forEach { track ->
                    it.writeParcelable(track, flags)
                }
            }

            if (videoTracks == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(videoTracks.size)
                videoTracks.forEach { track ->
                    it.writeParcelable(track, flags)
                }
            }

            it.writeParcelable(prices, flags)

            // These two strings are the last values in the parcel, and createFromParcel reads them
            // last.
            it.writeString(videoURL)
            it.writeString(videoToken)
        }
    }

    // Reads the values in the exact order writeToParcel wrote them, holding each in a local before
    // building the object in one constructor call.
    class Creator : Parcelable.Creator<ContentResponse> {
        override fun createFromParcel(parcel: Parcel): ContentResponse {
            // The first readInt consumes the presence marker, and zero means the list was null.
            // Otherwise the size follows and then that many elements. Each element is resolved
            // with ContentResponse's class loader, which must be able to load the class name that
            // writeParcelable stored. The array is typed with nullable elements because
            // readParcelable returns a nullable value, then cast to the declared list type.
            val genres: ArrayList<GenresResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val array = arrayListOf<GenresResponse?>()
                for (i in 0 until size) {
                    array.add(parcel.readParcelable<GenresResponse>(ContentResponse::class.java.classLoader))
                }
                array as ArrayList<GenresResponse>
            }
            val id = parcel.readInt()
            val newId = parcel.readString()
            val trailerName = parcel.readString()
            val url = parcel.readString()
            val type = parcel.readString()
            val name = parcel.readString()
            // Mirrors the two-int Boolean encoding. A marker of 0 yields null, and otherwise the
            // second int decides, with any nonzero value read as true.
            val favorite: Boolean? = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt() != 0
            val description = parcel.readString()
            val age = parcel.readInt()
            // readParcelable returns null when the writer stored a null rating, so no marker is
            // read here.
            val rating = parcel.readParcelable<RatingResponse>(ContentResponse::class.java.classLoader)
            val year = parcel.readInt()
            val countries: ArrayList<CountriesResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val array = arrayListOf<CountriesResponse?>()
                for (i in 0 until size) {
                    array.add(parcel.readParcelable<CountriesResponse>(ContentResponse::class.java.classLoader))
                }
                array as ArrayList<CountriesResponse>
            }
            val nameOrig = parcel.readString()
            val duration = parcel.readInt()
            val poster = parcel.readString()
            // Poster lists use the same marker, size and elements layout as genres and countries.
            val posters: ArrayList<PostersResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val array = arrayListOf<PostersResponse?>()
                for (i in 0 until size) {
                    array.add(parcel.readParcelable<PostersResponse>(ContentResponse::class.java.classLoader))
                }
                array as ArrayList<PostersResponse>
            }

            val expires = parcel.readInt()
            val inBlockState = parcel.readInt()
            val activePurchase = parcel.readString()
            val isActiveState = parcel.readInt()
            val isActive = parcel.readInt()
            val alreadyReleased = parcel.readInt()
            val premiere = parcel.readString()
            val progress = parcel.readFloat()
            // Reads the single-int flag written for isAddedToBookmarks.
            val isAddedToBookmarks = parcel.readInt() != 0
            val likeStatus = parcel.readInt()
            val seasonsNumber = parcel.readInt()
            val number = parcel.readInt()
            val years = parcel.readString()
            val notify = parcel.readInt()
            val episodeName = parcel.readString()
            val serieNumber = parcel.readInt()
            val serialId = parcel.readInt()
            val newSerialId = parcel.readString()
            val episodesCount = parcel.readInt()
            val viewedCount = parcel.readInt()
            val hasNewEspisodes = parcel.readInt()
            val sdp = parcel.readString()
            val dvrDays = parcel.readInt()
            val logo32x32 = parcel.readString()
            val hd = parcel.readInt()
            val category: CategoryResponse? =
                parcel.readParcelable<CategoryResponse>(ContentResponse::class.java.classLoader)
            // Elements are built with ProgramResponse.CREATOR.createFromParcel because the writer
            // called writeToParcel on each program directly. readParcelable would expect a class
            // name that is not there.
            val programs: ArrayList<ProgramResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val array = arrayListOf<ProgramResponse>()
                for (i in 0 until size) {
                    array.add(ProgramResponse.CREATOR.createFromParcel(parcel))
                }
                array
            }
            // Audio and video tracks are read in the same order they were written, audio first.
            // Both use the generic readParcelable layout.
            val audioTracks: ArrayList<TrackResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val array = arrayListOf<TrackResponse?>()
                for (i in 0 until size) {
                    array.add(parcel.readParcelable<TrackResponse>(ContentResponse::class.java.classLoader))
                }
                array as ArrayList<TrackResponse>
            }
            val videoTracks: ArrayList<TrackResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val array = arrayListOf<TrackResponse?>()
                for (i in 0 until size) {
                    array.add(parcel.readParcelable<TrackResponse>(ContentResponse::class.java.classLoader))
                }
                array as ArrayList<TrackResponse>
            }
            val prices: PricesResponse? =
                parcel.readParcelable<PricesResponse>(ContentResponse::class.java.classLoader)

            val videoURL = parcel.readString()
            val videoToken = parcel.readString()

            // Arguments are passed by position, so their order must match the constructor
            // parameters. Many neighbouring parameters share the type Int or String, so a swap
            // would still compile but put values into the wrong fields.
            return ContentResponse(
                genres,
                id,
                newId,
                trailerName,
                url,
                type,
                name,
                favorite,
                description,
                age,
                rating,
                year,
                countries,
                nameOrig,
                duration,
                poster,
                posters,
                expires,
                inBlockState,
                activePurchase,
                isActiveState,
                isActive,
                alreadyReleased,
                premiere,
                progress,
                isAddedToBookmarks,
                likeStatus,
                seasonsNumber,
                number,
                years,
                notify,
                episodeName,
                serieNumber,
                serialId,
                newSerialId,
                episodesCount,
                viewedCount,
                hasNewEspisodes,
                sdp,
                dvrDays,
                logo32x32,
                hd, category, programs, audioTracks, videoTracks, prices, videoURL, videoToken
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContentResponse?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a public static field on ContentResponse. Android's Parcel
    // looks up that field by reflection when readParcelable restores this type, including from
    // ContentResponse lists held in other parcels.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentResponse> = Creator()
    }
}
