/*
 * Holds one cover image's metadata and flattens it into an Android Parcel so it can travel inside
 * PreferSelect between components. writeToParcel and CREATOR.createFromParcel must walk the eleven
 * fields in the same order.
 */
package com.transsion.home.prefer.data

import android.os.Parcel
import android.os.Parcelable

data class Cover(
    val averageHueDark: String,
    val averageHueLight: String,
    val blurHash: String,
    val bucket: String,
    val format: String,
    val height: Int,
    val id: String,
    val size: Int,
    val thumbnail: String,
    val url: String,
    val width: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: eight strings and three ints interleaved, and
     * createFromParcel reads them back in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(averageHueDark)
        parcel.writeString(averageHueLight)
        parcel.writeString(blurHash)
        parcel.writeString(bucket)
        parcel.writeString(format)
        parcel.writeInt(height)
        parcel.writeString(id)
        parcel.writeInt(size)
        parcel.writeString(thumbnail)
        parcel.writeString(url)
        parcel.writeInt(width)
    }

    companion object CREATOR : Parcelable.Creator<Cover> {
        override fun createFromParcel(parcel: Parcel): Cover {
            // Each readString() is forced non-null with !!, so a parcel holding a null string in
            // any of these slots throws instead of building a Cover.
            return Cover(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Cover?> {
            return arrayOfNulls(size)
        }
    }
}
