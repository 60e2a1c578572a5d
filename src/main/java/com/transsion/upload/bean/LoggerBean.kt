/*
 * Carries one nullable log id across Android Parcel boundaries as a single string, so writing and
 * reading must keep the same order.
 */
package com.transsion.upload.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoggerBean(
    var logId: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(logId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoggerBean> {
        /**
         * Reads back the one string written by writeToParcel; a null id round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel): LoggerBean {
            return LoggerBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<LoggerBean?> {
            return arrayOfNulls(size)
        }
    }
}
