/*
 * Describes a purchasable item by id, coin amount, currency code and formatted price, all strings,
 * and passes it between components as a Parcelable. It has no SerializedName keys, so any Gson
 * mapping uses the property names that @Keep preserves.
 */
package com.transsion.payment.lib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SkuBean(
    var skuId: String?,
    var coin: String?,
    var priceCurrencyCode: String?,
    var formatPrice: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes fields in the order the Parcel constructor reads them; the four values must stay in
     * step on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuId)
        parcel.writeString(coin)
        parcel.writeString(priceCurrencyCode)
        parcel.writeString(formatPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuBean> {
        override fun createFromParcel(parcel: Parcel): SkuBean {
            return SkuBean(parcel)
        }

        override fun newArray(size: Int): Array<SkuBean?> {
            return arrayOfNulls(size)
        }
    }
}
