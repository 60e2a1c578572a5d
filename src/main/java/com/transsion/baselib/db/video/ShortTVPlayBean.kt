package com.transsion.baselib.db.video

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

/**
 * One play/read history row (table short_tv_play), keyed by id: the episode id of a short TV
 * (novelType 3) or the novel id of a novel/comic. The chapter/page fields are the novel reader's
 * position.
 */
@Entity(tableName = "short_tv_play")
data class ShortTVPlayBean(
    val subjectId: String,
    @PrimaryKey val id: String,
    val ep: Int = 0,
    val se: Int = 0,
    val totalEp: Int = 0,
    val progress: Long = 0,
    val title: String? = null,
    val description: String? = null,
    val coverUrl: String? = null,
    val thumbnail: String? = null,
    val videoId: String? = null,
    val videoUrl: String? = null,
    val timeStamp: Long = 0,
    val novelType: Int = 0,
    val currentChapterIndex: Int = 0,
    val currentPageIndex: Int = 0,
    val readingOffset: Double = 0.0,
    val readChapters: String? = null,
    val currentChapterId: String? = null,
    val ops: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /** Parcelled as its JSON, so a history card can travel in an Intent. */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ShortTVPlayBean> {
        override fun createFromParcel(source: Parcel): ShortTVPlayBean = Gson().fromJson(source.readString(), ShortTVPlayBean::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ShortTVPlayBean>(size)
    }
}
