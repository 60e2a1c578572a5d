/*
 * Holds an image url with an optional width and height and moves them through a Parcel. Each
 * nullable Int is written as a presence flag followed by the value, so the reader knows whether a
 * second Int follows.
 */
package com.transsion.home.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class NameImage(
    var url: String?,
    var width: Int?,
    var height: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameImage> = object : Parcelable.Creator<NameImage> {
            override fun createFromParcel(parcel: Parcel): NameImage {
                return NameImage(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<NameImage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(url)
            if (width == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(width!!)
            }
            if (height == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(height!!)
            }
        }
    }
}
