/*
 * Carries one genre across a Parcel as two strings, genreId then name, which CREATOR reads back in
 * that same order to rebuild the bean.
 */
package com.transsion.home.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/** One genre of the all-rankings page's category bar. */
@Keep
data class CategoryType(
    var genreId: String? = null,
    var name: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryType> = object : Parcelable.Creator<CategoryType> {
            override fun createFromParcel(parcel: Parcel) = CategoryType(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<CategoryType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel, or the two fields would swap on the receiving
     * side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(genreId)
        out.writeString(name)
    }
}
