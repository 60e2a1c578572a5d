/*
 * Wraps a ShortTVPlayBean as a list row of item type 1, with a mutable isSelect flag used in edit
 * mode, and makes it Parcelable. Equality and hash come only from the bean, so two records over
 * equal beans are equal whatever their isSelect.
 */
package com.transsion.home.manager

import android.os.Parcel
import android.os.Parcelable
import com.transsion.baselib.db.video.ShortTVPlayBean
import entity.ListItem

class ShortTvPlayRecord(val shortTVPlayBean: ShortTVPlayBean) : Parcelable,
    ListItem {

    override fun getItemType(): Int {
        return 1
    }

    var isSelect: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the bean is written, not isSelect, so a record rebuilt by createFromParcel starts
     * unselected.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(shortTVPlayBean, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Type check
        if (other !is ShortTvPlayRecord) {
            return false
        }

        if (shortTVPlayBean != other.shortTVPlayBean) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = shortTVPlayBean.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShortTvPlayRecord(shortTVPlayBean=$shortTVPlayBean)"
    }

    companion object CREATOR : Parcelable.Creator<ShortTvPlayRecord> {
        override fun createFromParcel(parcel: Parcel): ShortTvPlayRecord {
            val bean = parcel.readParcelable<ShortTVPlayBean>(ShortTvPlayRecord::class.java.classLoader)
            // The non-null assertion throws if the parcel held a null bean.
            return ShortTvPlayRecord(shortTVPlayBean = bean!!)
        }

        override fun newArray(size: Int): Array<out ShortTvPlayRecord?> {
            return arrayOfNulls(size)
        }
    }
}
