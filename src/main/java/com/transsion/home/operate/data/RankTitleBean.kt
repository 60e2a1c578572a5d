/*
 * Parcels a ranking sub-tab by hand: the title as a string, then rankId through writeValue so that
 * a null id survives.
 */
package com.transsion.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** One sub-tab of a ranking block. */
@Keep
data class RankTitleBean(
    var title: String? = null,
    var rankId: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeValue(rankId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RankTitleBean> = object : Parcelable.Creator<RankTitleBean> {
            // Reads the fields back in the same order writeToParcel wrote them; readValue yields
            // null for a null rankId, hence the nullable cast.
            override fun createFromParcel(parcel: Parcel): RankTitleBean =
                RankTitleBean(parcel.readString(), parcel.readValue(Int::class.java.classLoader) as Int?)

            override fun newArray(size: Int): Array<RankTitleBean?> = arrayOfNulls(size)
        }
    }
}
