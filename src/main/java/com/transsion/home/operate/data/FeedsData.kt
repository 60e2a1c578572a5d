/*
 * Holds one page of feed results (subjects, pager, paging cursor fields and operate items) and
 * passes it between components as a Parcelable. writeToParcel emits the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in exactly that order. Any field that is added,
 * removed or reordered must therefore change in both methods together.
 */
package com.transsion.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.home.bean.NovelSubject
import com.transsion.moviedetailapi.bean.Pager

/**
 * The JSON key "list" fills items. Because isRefresh is transient, Gson skips it, but it is still
 * carried across the parcel.
 */
@Keep
data class FeedsData(
    @SerializedName("list")
    var items: List<NovelSubject>? = null,
    var pager: Pager? = null,
    @Transient
    var isRefresh: Boolean = false,
    var lastId: String? = null,
    var pageNum: Int? = null,
    var transferData: List<OperateItem>? = null
) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        val items = this.items
        // A null list writes only the flag 0, while an empty list writes 1 and then size 0, so the
        // reader restores an empty list rather than null.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            for (subject in items) {
                subject.writeToParcel(out, flags)
            }
        }
        // Pager travels through Java serialization, unlike the nested subjects, which use their
        // own Parcelable writers.
        out.writeSerializable(pager)
        out.writeInt(if (isRefresh) 1 else 0)
        out.writeString(lastId)
        val pageNum = this.pageNum
        // Example: a pageNum of 3 writes 1 then 3. A null pageNum writes just 0, and the reader
        // then skips the value read.
        if (pageNum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pageNum)
        }
        val transferData = this.transferData
        if (transferData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(transferData.size)
            for (item in transferData) {
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedsData> = object : Parcelable.Creator<FeedsData> {
            override fun createFromParcel(parcel: Parcel): FeedsData {
                // The reads mirror writeToParcel field for field. For example, flag 1 and size 2
                // consume two NovelSubject payloads before the pager is read.
                var items: ArrayList<NovelSubject>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    items = ArrayList(size)
                    repeat(size) {
                        items.add(NovelSubject.CREATOR.createFromParcel(parcel))
                    }
                }
                val pager = parcel.readSerializable() as Pager?
                val isRefresh = parcel.readInt() != 0
                val lastId = parcel.readString()
                val pageNum = if (parcel.readInt() == 0) null else parcel.readInt()
                var transferData: ArrayList<OperateItem>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    transferData = ArrayList(size)
                    repeat(size) {
                        transferData.add(OperateItem.CREATOR.createFromParcel(parcel))
                    }
                }
                return FeedsData(items, pager, isRefresh, lastId, pageNum, transferData)
            }

            override fun newArray(size: Int): Array<FeedsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
