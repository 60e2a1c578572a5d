/*
 * Parcels a nullable on/off flag as one or two ints, so null, false and true all survive the round
 * trip.
 */
package com.transsion.upload.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoggerSwitchBean(
    var retrieve: Boolean?,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag is written first, followed by the value when it is not null
        val retrieve = retrieve
        if (retrieve == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (retrieve) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoggerSwitchBean> {
        override fun createFromParcel(parcel: Parcel): LoggerSwitchBean {
            // The presence flag is read first. A 0 yields null without reading further. Otherwise
            // the next int is decoded with any non-zero value as true, so the ints 1,1 give true
            // and 1,0 give false.
            return LoggerSwitchBean(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LoggerSwitchBean?> {
            return arrayOfNulls(size)
        }
    }

}
