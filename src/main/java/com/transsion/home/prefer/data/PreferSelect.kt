/*
 * Describes one selectable genre on the preference page, pairing its Cover with an id, a name, an
 * interest flag and a built-in flag, and parcels them by writing the Cover's fields ahead of its
 * own.
 */
package com.transsion.home.prefer.data

import android.os.Parcel
import android.os.Parcelable

data class PreferSelect(
    val cover: Cover,
    val genreId: String,
    val name: String,
    var isInterested: Int,
    var buildIn: Boolean
) : Parcelable {
    /** Picked on the preference page; not sent back, only the picked genreIds are. */
    var selected: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * isInterested is stored as an Int, and only the value 1 counts as interested, so 0, 2 or any
     * other number reads false.
     */
    fun isInterested(): Boolean {
        return isInterested == 1
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Cover is written inline with no marker, so createFromParcel calls Cover.CREATOR
        // first to consume exactly its eleven fields before genreId.
        cover.writeToParcel(parcel, flags)
        parcel.writeString(genreId)
        parcel.writeString(name)
        parcel.writeInt(isInterested)
        // buildIn travels as 1 or 0 and is read back as any nonzero value; selected is not
        // written, so a rebuilt copy starts with selected false.
        parcel.writeInt(if (buildIn) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<PreferSelect> {
        override fun createFromParcel(parcel: Parcel): PreferSelect {
            return PreferSelect(
                Cover.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PreferSelect?> {
            return arrayOfNulls(size)
        }
    }
}
