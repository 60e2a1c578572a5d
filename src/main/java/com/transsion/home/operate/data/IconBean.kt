/*
 * Holds an icon entry (text, deep link, image and a built-in flag) and writes it to a Parcel,
 * which CREATOR reads back field by field in the same order.
 */
package com.transsion.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Image

@Keep
data class IconBean(
    var content: String? = "",
    var deepLink: String? = "",
    var image: Image? = null,
    var builtIn: Boolean = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(deepLink)
        out.writeSerializable(image)
        out.writeInt(if (builtIn) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconBean> = object : Parcelable.Creator<IconBean> {
            override fun createFromParcel(parcel: Parcel): IconBean {
                // Constructor defaults are not applied here, so a content or deepLink written as
                // null is read back as null rather than as the empty string.
                return IconBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Image?,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<IconBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
