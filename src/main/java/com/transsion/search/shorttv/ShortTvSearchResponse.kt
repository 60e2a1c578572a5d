/*
 * Carries one page of short-TV search results across a Parcel by writing the pager, then the item
 * count, then each item. createFromParcel reads them back in exactly that order, so the two
 * methods must change together.
 */
package com.transsion.search.shorttv

import android.os.Parcel
import android.os.Parcelable

data class ShortTvSearchResponse(
    val pager: ShortTvSearchResponsePager,
    val items: List<ShortTvSearchSubject>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        pager.writeToParcel(this, flags)
        // The count comes first because items have no terminator, so the reader needs it to know
        // how many subjects to read. An empty list writes 0 and reads back as an empty list.
        writeInt(items.size)
        for (item in items)
            item.writeToParcel(this, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortTvSearchResponse> {
            override fun createFromParcel(parcel: Parcel) = ShortTvSearchResponse(
                ShortTvSearchResponsePager.CREATOR.createFromParcel(parcel),
                mutableListOf<ShortTvSearchSubject>().apply {
                    repeat(parcel.readInt()) {
                        add(ShortTvSearchSubject.CREATOR.createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int): Array<ShortTvSearchResponse?> = arrayOfNulls(size)
        }
    }
}
