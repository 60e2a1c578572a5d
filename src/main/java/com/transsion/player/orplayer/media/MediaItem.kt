/*
 * Holds the display and identity details of one playable media entry, including its player type
 * and an optional download record. The fields are set only through the secondary constructor or
 * when rebuilt from a Parcel. Writing and reading a Parcel must keep the same field order: title,
 * subTitle, subjectId, coverUrl, mediaId.
 */
package com.transsion.player.orplayer.media

import android.os.Parcel
import android.os.Parcelable
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.player.orplayer.global.ORGlobalPlayerType

/**
 * The no-argument constructor yields an item whose text fields are null and whose type is
 * ONLINE_MUSIC.
 */
class MediaItem() : Parcelable {

    var type: ORGlobalPlayerType = ORGlobalPlayerType.ONLINE_MUSIC
        private set

    var title: String? = null
        private set
    var subTitle: String? = null
        private set
    var subjectId: String? = null
        private set
    var coverUrl: String? = null
        private set

    var mediaId : String?= null
        private set

    var downloadBean: DownloadBean? = null
        private set

    // Only the text fields are parcelled; type and downloadBean keep their defaults after unparcelling.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(subjectId)
        parcel.writeString(coverUrl)
        parcel.writeString(mediaId)
    }

    override fun describeContents(): Int {
        return 0
    }


    constructor(
        title: String?,
        subTitle: String?,
        subjectId: String?,
        coverUrl: String?,
        mediaId : String?,
        type: ORGlobalPlayerType,
        downloadBean: DownloadBean?
    ) : this() {
        this.title = title
        this.subTitle = subTitle
        this.subjectId = subjectId
        this.coverUrl = coverUrl
        this.mediaId = mediaId
        this.type = type
        this.downloadBean = downloadBean
    }

    /**
     * The reads follow the write order exactly; swapping two reads would silently put, for
     * example, coverUrl into subjectId.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        subjectId = parcel.readString()
        coverUrl = parcel.readString()
        mediaId = parcel.readString()
    }


    /**
     * The companion is named CREATOR so the Android Parcelable framework can find it when
     * rebuilding MediaItem instances.
     */
    companion object CREATOR : Parcelable.Creator<MediaItem> {

        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        /**
         * The framework fills the null slots of this array afterwards.
         */
        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
