/*
 * Carries three icon strings and moves them through an Android Parcel, reading them back in the
 * same fixed order that writeToParcel writes them.
 */
package com.transsion.home.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Icon(
    val selectIcon: String,
    val defaultIcon: String,
    val defaultIconDark: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                // Each !! holds because every field is non-null, so writeToParcel never writes a
                // null string for these three values.
                return Icon(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(selectIcon)
            writeString(defaultIcon)
            writeString(defaultIconDark)
        }
    }
}
