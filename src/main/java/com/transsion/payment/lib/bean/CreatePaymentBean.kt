/*
 * Holds the tradingOrderId string, filled by Gson from the "tradingOrderId" JSON key, and passes
 * it between components as a Parcelable.
 */
package com.transsion.payment.lib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreatePaymentBean(
    @SerializedName("tradingOrderId")
    var tradingOrderId: String?
) : Parcelable {
    /**
     * Reads the single string written by writeToParcel, so a null id stays null after the round
     * trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tradingOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreatePaymentBean> {
        override fun createFromParcel(parcel: Parcel): CreatePaymentBean {
            return CreatePaymentBean(parcel)
        }

        override fun newArray(size: Int): Array<CreatePaymentBean?> {
            return arrayOfNulls(size)
        }
    }
}
