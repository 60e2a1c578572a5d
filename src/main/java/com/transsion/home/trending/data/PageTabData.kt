/*
 * Parcelable holder for a list of tabs and a version string. writeToParcel writes a presence flag
 * (1 or 0) for tabs, then the count and each TabItemData in order, then version. CREATOR reads
 * them back in exactly that order, so a change to either side must be mirrored on the other.
 */
package com.transsion.home.trending.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @Description: tab页数据
 */
@Keep
data class PageTabData(
    var tabs: MutableList<TabItemData>? = null,
    var version: String? = null
) : Parcelable {

    /**
     * A null list writes only the 0 flag, while an empty list writes 1 and then a count of 0, so
     * the two stay distinct after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val mutableList = tabs
        if (mutableList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mutableList.size)
            for (i in mutableList) {
                i.writeToParcel(this, flags)
            }
        }
        writeString(version)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PageTabData> = object : Parcelable.Creator<PageTabData> {

            override fun createFromParcel(parcel: Parcel): PageTabData = with(parcel) {
                // Reads the flag, then the size, and parses each element with TabItemData's
                // CREATOR, which has to consume exactly what its writeToParcel wrote.
                val tabs = if (readInt() != 0) {
                    val size = readInt()
                    val mutableList = ArrayList<TabItemData>(size)
                    repeat(size) { mutableList.add(TabItemData.CREATOR.createFromParcel(parcel)) }
                    mutableList
                } else {
                    null
                }

                val version = readString()
                return PageTabData(tabs, version)
            }

            override fun newArray(size: Int): Array<PageTabData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
