/*
 * Holds a list of NovelSubject entries together with genre choices, the selected genre id, paging
 * data and text fields, and moves it through a Parcel. writeToParcel and CREATOR walk the fields
 * in the same order. Both lists are written as a presence flag, a size and then each element
 * through its own writeToParcel, and the reader rebuilds each element with that type's CREATOR.
 */
package com.transsion.home.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.transsion.moviedetailapi.bean.Pager

@Keep
data class RankAllData(
    var genres: List<CategoryType>? = null,
    @SerializedName("genreId")
    var currentCategoryType: String? = null,
    var list: List<NovelSubject>? = null,
    var pager: Pager? = null,
    var title: String? = null,
    var ops: String? = null,
    var lastId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RankAllData> = object : Parcelable.Creator<RankAllData> {
            override fun createFromParcel(parcel: Parcel): RankAllData {
                val genres: ArrayList<CategoryType>?
                if (parcel.readInt() == 0) {
                    genres = null
                } else {
                    // A list of 3 genres arrives as 1, then 3, then three element records; an
                    // empty list arrives as 1 and 0, giving an empty ArrayList rather than null.
                    val size = parcel.readInt()
                    genres = ArrayList(size)
                    for (index in 0 until size) {
                        genres.add(CategoryType.CREATOR.createFromParcel(parcel))
                    }
                }
                val currentCategoryType = parcel.readString()
                var list: ArrayList<NovelSubject>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    for (index in 0 until size) {
                        // NovelSubject.CREATOR consumes both the novel values and the inherited
                        // Subject values of each element, so the next read starts at the following
                        // element.
                        list.add(NovelSubject.CREATOR.createFromParcel(parcel))
                    }
                }
                return RankAllData(
                    genres,
                    currentCategoryType,
                    list,
                    parcel.readSerializable() as Pager?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RankAllData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (genres == null) {
                writeInt(0)
            } else {
                val listSize: Int = genres!!.size
                writeInt(1)
                writeInt(listSize)
                for(item in genres!!) {
                    item.writeToParcel(this, flags)
                }
            }
            writeString(currentCategoryType)
            if (list == null) {
                writeInt(0)
            } else {
                val listSizes: Int = list!!.size
                writeInt(1)
                writeInt(listSizes)
                for(items in list!!) {
                    items.writeToParcel(this, flags)
                }
            }
            writeSerializable(pager)
            writeString(title)
            writeString(ops)
            writeString(lastId)
        }
    }
}
