/*
 * Parcelable payload for a trending page: generic items, ranking titles, a novel list, paging info
 * and two strings. Each of the three lists is written as a presence flag, a count and its
 * elements, using each element's own writeToParcel. pager goes through Java serialization, and the
 * two strings follow. CREATOR reads the fields in the same sequence, so both methods have to stay
 * aligned.
 */
package com.transsion.home.trending.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.data.RankTitleBean
import com.transsion.moviedetailapi.bean.Pager

@Keep
class TrendingData(
        var items: MutableList<TrendingItemData>? = null,
        var ranking: MutableList<RankTitleBean>? = null,
        var list: MutableList<NovelSubject>? = null,
        var pager: Pager? = null,
        var ops: String? = null,
        var lastId: String? = null
) : Parcelable {

    /**
     * If items has 2 entries, the parcel gets 1, 2 and then each TrendingItemData's own fields,
     * while a null list writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val mutableList = items
        if (mutableList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mutableList.size)
            for (i in mutableList) {
                i.writeToParcel(this, flags)
            }
        }
        val mutableList2 = ranking
        if (mutableList2 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mutableList2.size)
            for (i2 in mutableList2) {
                i2.writeToParcel(this, flags)
            }
        }
        val mutableList3 = list
        if (mutableList3 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mutableList3.size)
            for (i3 in mutableList3) {
                i3.writeToParcel(this, flags)
            }
        }

        // Because of writeSerializable, Pager has to be Serializable, and a null pager is written
        // and read back as null.
        writeSerializable(pager)
        writeString(ops)
        writeString(lastId)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrendingData> = object : Parcelable.Creator<TrendingData> {

            override fun createFromParcel(parcel: Parcel): TrendingData = with(parcel) {
                // Each list reader mirrors one writer block: flag, size, then that many elements
                // through the element type's CREATOR.
                val items = if (readInt() != 0) {
                    val size = readInt()
                    val mutableList = ArrayList<TrendingItemData>(size)
                    repeat(size) { mutableList.add(TrendingItemData.CREATOR.createFromParcel(parcel)) }
                    mutableList
                } else null

                val ranking = if (readInt() != 0) {
                    val size2 = readInt()
                    val mutableList2 = ArrayList<RankTitleBean>(size2)
                    repeat(size2) { mutableList2.add(RankTitleBean.CREATOR.createFromParcel(parcel)) }
                    mutableList2
                } else null

                val list = if (readInt() != 0) {
                    val size3 = readInt()
                    val mutableList3 = ArrayList<NovelSubject>(size3)
                    repeat(size3) { mutableList3.add(NovelSubject.CREATOR.createFromParcel(parcel)) }
                    mutableList3
                } else null

                // The cast to Pager? succeeds both for null and for the Pager written by
                // writeToParcel.
                val pager = readSerializable() as Pager?
                val ops = readString()
                val lastId = readString()
                return TrendingData(items, ranking, list, pager, ops, lastId)
            }

            override fun newArray(size: Int): Array<TrendingData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
