package com.transsion.home.operate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.transsion.home.bean.NovelSubject
import com.transsion.moviedetailapi.bean.BannerData
import com.transsion.moviedetailapi.bean.Subject

/**
 * One section of a tab's operation page; type is an OperateItemType value and decides which of
 * the content fields is filled. Feed rows carry feedsSubject. Parceled as its JSON.
 */
@Keep
class OperateItem(
    var title: String? = null,
    var type: String? = null
) : Parcelable {
    var opId: String? = null
    var link: String? = null
    var position: Int = 0
    var banner: Banner? = null
    var subjects: List<AppointSubject>? = null
    var playListData: PlayListData? = null
    var customData: CustomData? = null
    var rankings: List<Subject>? = null
    var rankingListData: RankingListData? = null
    var feedsSubject: NovelSubject? = null
    var genreList: List<FilterItem>? = null
    var contentList: MutableList<NovelSubject>? = null
    var rankGroupList: HomeRankGroup? = null

    /** A banner carousel; interval is in milliseconds, style "HORIZONTAL" for the top-picks row. */
    @Keep
    class Banner(
        var banners: List<BannerData?>? = null,
        var autoPlay: Boolean? = null,
        var interval: String? = null,
        var style: String? = null
    )

    @Keep
    class PlayListData(var ops: String? = null)

    @Keep
    class CustomItem(var ops: String? = null)

    @Keep
    class CustomData(var items: List<CustomItem>? = null)

    @Keep
    class RankingSubjects(var subjects: List<Subject>? = null)

    @Keep
    class RankingListData(var items: List<RankingSubjects>? = null)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Gson().toJson(this))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperateItem> = object : Parcelable.Creator<OperateItem> {
            override fun createFromParcel(parcel: Parcel): OperateItem =
                Gson().fromJson(parcel.readString(), OperateItem::class.java)

            override fun newArray(size: Int): Array<OperateItem?> = arrayOfNulls(size)
        }
    }
}
