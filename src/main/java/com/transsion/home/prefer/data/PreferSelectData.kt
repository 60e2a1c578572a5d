/*
 * Wraps an optional list of PreferSelect items and parcels it as a presence flag, then a count,
 * then the items, which createFromParcel reads back in the same order.
 */
package com.transsion.home.prefer.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PreferSelectData(
    val list: List<PreferSelect>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0; a non-null list writes 1, then its size, then each item's
        // fields, so an empty list gives 1, 0 and is rebuilt as empty rather than null.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PreferSelectData> {
        override fun createFromParcel(parcel: Parcel): PreferSelectData {

            return PreferSelectData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val listCount = parcel.readInt()
                    val mList = ArrayList<PreferSelect>(listCount)
                    // Each PreferSelect.createFromParcel call advances the parcel past one item,
                    // so with a count of 2 the loop reads two items back to back.
                    for (x in 0 until listCount) {
                        mList.add(
                            PreferSelect.createFromParcel(parcel)
                        )
                    }
                    mList
                }
            )
        }

        override fun newArray(size: Int): Array<PreferSelectData?> {
            return arrayOfNulls(size)
        }
    }
}
