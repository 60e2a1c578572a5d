/*
 * Holds a single success flag so it can be sent in a Parcel. CREATOR rebuilds instances through
 * the Parcel constructor, which must read fields in the same order that writeToParcel writes them.
 */
package com.transsion.usercenter.setting.feedback.bean

import android.os.Parcel
import android.os.Parcelable

class PostEntity() : Parcelable {
    private var success = false

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        success = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostEntity> {
        override fun createFromParcel(parcel: Parcel): PostEntity {
            return PostEntity(parcel)
        }

        override fun newArray(size: Int): Array<PostEntity?> {
            return arrayOfNulls(size)
        }
    }
}
