/*
 * Describes one filter option (name, link, cover and two flags) and flattens it into a Parcel for
 * passing between components. CREATOR rebuilds it by reading the same fields in the same order.
 */
package com.transsion.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Cover

@Keep
data class FilterItem(
    var name: String?,
    var link: String?,
    var cover: Cover?,
    var isAll: Boolean = false,
    var builtIn: Boolean = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(link)
        out.writeSerializable(cover)
        // The booleans go out as ints, isAll before builtIn, and reading them in another order
        // would swap the two flags.
        out.writeInt(if (isAll) 1 else 0)
        out.writeInt(if (builtIn) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterItem> = object : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(parcel: Parcel): FilterItem {
                return FilterItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Cover?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<FilterItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
