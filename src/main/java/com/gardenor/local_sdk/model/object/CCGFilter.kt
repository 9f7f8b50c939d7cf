package com.gardenor.local_sdk.model.`object`

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.basesdk.model.FilterType
import com.basesdk.model.interfaces.IFilter
import com.gardenor.local_sdk.R

enum class CCGFilter(override val id: String, private val mShortNameRes: Int, private val mUiNameRes: Int) : IFilter {
    /**
     * Shares both labels with ORIGINAL_VERSION, so only the id tells the two apart.
     */
    ORIGINAL_VERSION_ST("vost", R.string.vo, R.string.original_version),
    ORIGINAL_VERSION("vo", R.string.vo, R.string.original_version),
    FRENCH_VERSION("vf", R.string.vf, R.string.french_version),
    SHOWTIMES_IN_3D("3d", R.string.three_d, R.string.showtimes_in_3D),
    HANDICAP_ACCESS("handicap", R.string.handicap_access, R.string.handicap_access),
    ATMOS("atmos", R.string.atmos, R.string.atmos_room),
    IMAX("imax", R.string.imax, R.string.imax_room),
    ICE("ice", R.string.ice, R.string.ice_room),
    CINEMAX("cinemax", R.string.cinemax, R.string.cinemax_room);

    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt(), parcel.readInt())

    /**
     * Every constant reports the amenities type, the language versions included.
     */
    override val filterType: FilterType
        get() = FilterType.AMENITIES

    override fun getShortName(context: Context): String = context.resources.getString(mShortNameRes)

    override fun getUiName(context: Context): String = context.resources.getString(mUiNameRes)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The ordinal must go first because createFromParcel picks the constant by it. Reordering
        // or inserting constants changes what already written parcels decode to.
        dest.writeInt(ordinal)
        dest.writeString(id)
        dest.writeInt(mShortNameRes)
        dest.writeInt(mUiNameRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<CCGFilter> {
        override fun createFromParcel(parcel: Parcel): CCGFilter {
            // The id and both resource ids follow the ordinal; they are read past so that the
            // next value in the parcel is read from its own place.
            return CCGFilter.values()[parcel.readInt()].also { parcel.readString(); parcel.readInt(); parcel.readInt() }
        }

        override fun newArray(size: Int): Array<CCGFilter?> {
            return arrayOfNulls(size)
        }
    }
}
