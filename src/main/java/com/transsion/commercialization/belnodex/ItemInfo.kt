package com.transsion.commercialization.belnodex

import androidx.annotation.Keep
import com.tornetra.common.bean.TAdNativeInfo

/** One recommended app of the app center; an icon ad in the list carries its native ad instead. */
@Keep
data class ItemInfo(
    val itemID: String? = null,
    val packageName: String? = null,
    val iconUrl: String? = null,
    val star: String? = null,
    val size: Long? = null,
    val detail: Detail? = null,
    var rankId: String? = null,
) {
    @Transient
    var tAdNativeInfo: TAdNativeInfo? = null
    var placementId: String? = null
    var sceneId: String? = null

    @Keep
    data class Detail(val name: String? = null, val simpleDescription: String? = null)
}

/** A ranking of recommended apps. */
@Keep
data class RecommendInfo(val rankId: String? = null, val data: List<ItemInfo>? = null)

/** A page of recommended apps: code 0 when it was loaded. */
@Keep
data class BelnoDexDto(val code: Int = -1, val data: List<RecommendInfo>? = null)
