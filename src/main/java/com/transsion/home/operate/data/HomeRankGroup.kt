/*
 * Groups a ranked list of subjects with the rank titles that label it, and carries both through a
 * Parcel. writeToParcel writes list and then ranks, each as a flag, a size and the elements. The
 * CREATOR reads the same sequence, so both methods must change together.
 */
package com.transsion.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.home.bean.NovelSubject

@Keep
data class HomeRankGroup(
    var list: List<NovelSubject>?,
    var ranks: List<RankTitleBean>?
) : Parcelable {

    // Each list is preceded by a 0/1 presence flag and its size.
    override fun writeToParcel(out: Parcel, flags: Int) {
        val list = this.list
        // Null and empty differ on the wire: null writes 0, an empty list writes 1 then 0, and the
        // reader restores each as it was.
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            for (subject in list) {
                subject.writeToParcel(out, flags)
            }
        }
        val ranks = this.ranks
        if (ranks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ranks.size)
            for (bean in ranks) {
                bean.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeRankGroup> =
            object : Parcelable.Creator<HomeRankGroup> {
                // Example: a list of 2 with null ranks is read as 1, 2, two NovelSubject payloads,
                // then 0, which leaves ranks null.
                override fun createFromParcel(parcel: Parcel): HomeRankGroup {
                    var list: ArrayList<NovelSubject>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // The ArrayList is presized from the read count, so each repeat pass just
                        // appends one element.
                        list = ArrayList(size)
                        repeat(size) {
                            list.add(NovelSubject.CREATOR.createFromParcel(parcel))
                        }
                    }
                    var ranks: ArrayList<RankTitleBean>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ranks = ArrayList(size)
                        repeat(size) {
                            ranks.add(RankTitleBean.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return HomeRankGroup(list, ranks)
                }

                override fun newArray(size: Int): Array<HomeRankGroup?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
