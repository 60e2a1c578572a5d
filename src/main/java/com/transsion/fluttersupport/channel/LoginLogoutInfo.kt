/*
 * Pairs a login flag with optional user info; it is sent to Flutter as JSON and can be written to
 * an Android Parcel.
 */
package com.transsion.fluttersupport.channel

import android.os.Parcel
import android.os.Parcelable
import com.galviza.loginapi.bean.UserInfo

data class LoginLogoutInfo(
    var state: Boolean,
    var userInfo: UserInfo?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginLogoutInfo> {
            override fun createFromParcel(parcel: Parcel): LoginLogoutInfo {
                // Reads in the order writeToParcel writes: the flag as an int, where nonzero means
                // true, then the user info as a Serializable. Changing one order requires changing
                // the other.
                return LoginLogoutInfo(parcel.readInt() != 0, parcel.readSerializable() as UserInfo?)
            }

            override fun newArray(size: Int): Array<LoginLogoutInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt((if (state) 1 else 0))
        out.writeSerializable(userInfo)
    }
}
