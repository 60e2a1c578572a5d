/*
 * Pairs a host with an IP address and a scheme, plus a flag marking whether the IP mapping is
 * active, so that it can be passed in a Parcel.
 */
package com.tn.lib.net.dns.or

import android.os.Parcel
import android.os.Parcelable

data class AddressItem(
        val host: String?,
        val ip: String?,
        val scheme: String?,
        var ipEnable: Boolean
) : Parcelable {

    /**
     * Fields are written in a fixed order with the flag as 1 or 0, and createFromParcel must read
     * them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(ip)
        parcel.writeString(scheme)
        parcel.writeInt(if (ipEnable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressItem> {
        override fun createFromParcel(parcel: Parcel): AddressItem {
            return AddressItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AddressItem?> {
            return arrayOfNulls(size)
        }
    }

}
