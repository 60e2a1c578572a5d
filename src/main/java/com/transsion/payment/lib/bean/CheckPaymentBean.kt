/*
 * Holds two coin values as strings, rechargeCoin and balanceCoin, filled by Gson from JSON keys of
 * the same names and copied between components as a Parcelable; @Keep preserves the names Gson
 * relies on.
 */
package com.transsion.payment.lib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckPaymentBean(
    @SerializedName("rechargeCoin")
    var rechargeCoin: String?,
    @SerializedName("balanceCoin")
    var balanceCoin: String?,
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other swaps the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rechargeCoin)
        parcel.writeString(balanceCoin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckPaymentBean> {
        override fun createFromParcel(parcel: Parcel): CheckPaymentBean {
            return CheckPaymentBean(parcel)
        }

        override fun newArray(size: Int): Array<CheckPaymentBean?> {
            return arrayOfNulls(size)
        }
    }
}
