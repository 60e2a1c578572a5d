/*
 * Holds paging state for a search result and parcels its five fields. The fields are written and
 * read in a fixed sequence that both sides must keep.
 */
package com.transsion.search.shorttv

import android.os.Parcel
import android.os.Parcelable

data class ShortTvSearchResponsePager(
    val hasMore: Boolean,
    val nextPage: String,
    val page: String,
    val perPage: Int,
    val totalCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A Parcel here stores the flag as an int: true becomes 1 and false becomes 0. On reading,
        // any non-zero value counts as true.
        writeInt((if (hasMore) 1 else 0))
        writeString(nextPage)
        writeString(page)
        writeInt(perPage)
        writeInt(totalCount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortTvSearchResponsePager> {
            // The read order must mirror writeToParcel. The !! casts hold because nextPage and
            // page are non-null and are always written as strings.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ShortTvSearchResponsePager(
                    readInt() != 0,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt()
                )
            }

            override fun newArray(size: Int): Array<ShortTvSearchResponsePager?> = arrayOfNulls(size)
        }
    }
}
