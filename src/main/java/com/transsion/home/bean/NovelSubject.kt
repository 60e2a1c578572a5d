package com.transsion.home.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.moviedetailapi.bean.Subject

@Keep
class NovelSubject(
    var novelId: String? = null,
    var novelType: Int? = null,
    var summary: String? = null,
    var score: String? = null,
    var totalViews: String? = null,
    var totalChapters: String? = null,
    var genres: List<String>? = null,
    var isSelect: Boolean = false
) : Subject(), Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NovelSubject> = object : Parcelable.Creator<NovelSubject> {
            override fun createFromParcel(parcel: Parcel): NovelSubject {
                // Reads mirror writeToParcel field by field, so adding or reordering a field must
                // change both sides or every later field is misread.
                return NovelSubject(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NovelSubject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(novelId)
            // presence flag, then the value when present
            if (novelType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(novelType!!)
            }
            writeString(summary)
            writeString(score)
            writeString(totalViews)
            writeString(totalChapters)
            // writeStringList accepts null and createStringArrayList then returns null, so a null
            // genres stays distinct from an empty one.
            writeStringList(genres)
            // isSelect is stored as an int, and any nonzero value reads back as true.
            writeInt(if (isSelect) 1 else 0)
        }
    }
}
