/*
 * Parcelable search request made of a page string, a per-page count and a keyword, packed by hand.
 * writeToParcel writes the three fields in a fixed order and SearchRequestCreator reads them back
 * in that same order, so both must change together.
 */
package com.transsion.search.shorttv

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SearchRequest(
    var page: String,
    var perPage: Int,
    var keyword: String
) : Parcelable {

    class SearchRequestCreator : Parcelable.Creator<SearchRequest> {
        override fun createFromParcel(parcel: Parcel): SearchRequest {
            // A null string read here throws NullPointerException through the !! operator.
            return SearchRequest(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SearchRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchRequest> = SearchRequestCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(page)
        out.writeInt(perPage)
        out.writeString(keyword)
    }

}
