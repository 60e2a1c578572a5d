/*
 * Describes one activity entry (title, sort order, interval in days, deeplink and optional extra)
 * that Android components can pass to each other as a Parcelable.
 */
package com.transsion.fission.activity.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ActivityConfig(
    val title: String,
    val sort: Int,
    val intervalDays: Int,
    val deeplink: String,
    val extra: String?
) : Parcelable {

    companion object {
        const val TYPE_PAlM_PAY = "PalmPay"

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityConfig> = object : Parcelable.Creator<ActivityConfig> {
            // Fields are read in the same order that writeToParcel writes them; title and deeplink
            // must be non-null, or the !! throws.
            override fun createFromParcel(parcel: Parcel): ActivityConfig {
                return ActivityConfig(
                    title = parcel.readString()!!,
                    sort = parcel.readInt(),
                    intervalDays = parcel.readInt(),
                    deeplink = parcel.readString()!!,
                    extra = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ActivityConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(sort)
        out.writeInt(intervalDays)
        out.writeString(deeplink)
        // extra may be null; writeString accepts null and readString gives it back as null.
        out.writeString(extra)
    }
}
