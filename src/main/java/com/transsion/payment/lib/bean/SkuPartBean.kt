/*
 * Pairs an item id with a coin amount and passes them between components as a Parcelable. Gson
 * fills skuId from the JSON key "sku_id", while coin uses its own name.
 */
package com.transsion.payment.lib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SkuPartBean(
    @SerializedName("sku_id")
    var skuId: String?,
    var coin: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes skuId before coin, matching the read order in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuId)
        parcel.writeString(coin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuPartBean> {
        override fun createFromParcel(parcel: Parcel): SkuPartBean {
            return SkuPartBean(parcel)
        }

        override fun newArray(size: Int): Array<SkuPartBean?> {
            return arrayOfNulls(size)
        }
    }
}
