/*
 * Wraps a ShortTVPlayBean as a list item that can travel through a Parcel. Equality, hashing and
 * parceling all depend only on the wrapped bean.
 */
package com.galviza.downloader.viewmodel

import entity.ListItem
import android.os.Parcel
import android.os.Parcelable
import com.transsion.baselib.db.video.ShortTVPlayBean

class ShortTvPlayRecord(val shortTVPlayBean: ShortTVPlayBean) : Parcelable, ListItem {
    private var isSelect = false
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the bean is written, so isSelect is not carried across parceling and reads back as
        // false.
        out.writeParcelable(shortTVPlayBean, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two records are equal when their beans are equal, and hashCode below uses the same bean,
        // so isSelect is ignored.
        if (other !is ShortTvPlayRecord) return false

        if (shortTVPlayBean != other.shortTVPlayBean) return false

        return true
    }

    override fun hashCode(): Int {
        return shortTVPlayBean.hashCode()
    }

    override fun toString(): String {
        return "ShortTvPlayRecord(shortTVPlayBean=$shortTVPlayBean)"
    }

    companion object CREATOR : Parcelable.Creator<ShortTvPlayRecord> {
        override fun createFromParcel(parcel: Parcel): ShortTvPlayRecord {
            // The bean is read with this class's loader; the !! throws NullPointerException if the
            // parcel held a null bean.
            val shortTVPlayBean =
                parcel.readParcelable<ShortTVPlayBean>(ShortTvPlayRecord::class.java.classLoader)!!
            return ShortTvPlayRecord(shortTVPlayBean)
        }

        override fun newArray(size: Int): Array<ShortTvPlayRecord?> {
            return arrayOfNulls(size)
        }
    }
}
