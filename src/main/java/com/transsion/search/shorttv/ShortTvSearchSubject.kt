/*
 * Wraps a search-result Subject with a viewType used to tell display kinds apart, and lets it pass
 * through a Parcel.
 */
package com.transsion.search.shorttv

import android.os.Parcel
import android.os.Parcelable

import com.transsion.moviedetailapi.bean.Subject

/**
 * [Subject] 对象的继承类，用于展示搜索返回数据，[viewType] 区分展示类型
 */
data class ShortTvSearchSubject(var viewType: Int = TYPE_SEARCH_RESULT) : Subject(), Parcelable {

    /**
     * Only viewType is written, and createFromParcel passes only that int to the constructor.
     * Fields inherited from Subject are not included in the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(viewType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_SEARCH_RESULT = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortTvSearchSubject> {
            override fun createFromParcel(parcel: Parcel) = ShortTvSearchSubject(parcel.readInt())

            override fun newArray(size: Int): Array<ShortTvSearchSubject?> = arrayOfNulls(size)
        }
    }
}
