/*
 * Parcelable pair of a novel subject and an optional integer type, each with a presence flag. The
 * subject's flag is followed by the subject's own parcel data. The type is written as a lone 0 for
 * null, or as 1 followed by the value. CREATOR reads the subject first and then the type, matching
 * the write order.
 */
package com.transsion.home.trending.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.home.bean.NovelSubject

@Keep
class TrendingItemData(
    var subject: NovelSubject? = null,
    var type: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null subject writes only 0 and nothing else, and otherwise 1 followed by
        // NovelSubject's own fields, which its CREATOR reads back.
        val nonNullsubject: NovelSubject?
        if (subject == null) {
            writeInt(0)
            nonNullsubject = null
        } else {
            writeInt(1)
            nonNullsubject = subject
            nonNullsubject!!.writeToParcel(this, flags)
        }
        // a null type is written as the single 0 flag
        val nonNulltype: Int
        if (type == null) {
            nonNulltype = 0
        } else {
            writeInt(1)
            // A type of 3 is written as 1, 3, and a null type as the single 0.
            nonNulltype = this@TrendingItemData.type!!
        }
        writeInt(nonNulltype)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrendingItemData> = object : Parcelable.Creator<TrendingItemData> {

            override fun createFromParcel(parcel: Parcel): TrendingItemData = with(parcel) {
                val subject = if (readInt() == 0) null else { NovelSubject.CREATOR.createFromParcel(parcel) }
                // A leading 0 means null and nothing more is read, while any other value is the
                // flag and the next int is the type.
                val type = if (readInt() == 0) null else { readInt() }
                return TrendingItemData(subject, type)
            }

            override fun newArray(size: Int): Array<TrendingItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
