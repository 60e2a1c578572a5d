package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A movie, series or short TV title as the server sends it. Open so that list rows
 * (NovelSubject, ShortTvSearchSubject) can extend it; passed between screens as a Serializable
 * extra ("item_object").
 */
@Keep
open class Subject(
    var subjectId: String? = null,
    var subjectType: Int? = null,
    var title: String? = null,
    var description: String? = null,
    var genre: String? = null,
    var ops: String? = null
) : Serializable {
    var cover: Cover? = null
    var imdbRate: String? = null
    var releaseDate: String? = null
    var countryName: String? = null
    var tags: List<String>? = null
    var corner: String? = null
    var hasResource: Boolean? = null
    var builtIn: Boolean = false
    var seenStatus: Int? = null
    var isSeries: Boolean? = null
    var resourceDetector: ResourceDetector? = null
    var totalEpisode: Int = 0
    var trailer: Media? = null
    var shortTVFirstEp: ShortTVItem? = null
    var unlockedEps: List<Int>? = null
    var shortTVFavInfo: ShortTVFavInfo? = null
    var coinPerEp: Int = 0

    /** Set on the rows a list inserts to show a native ad; never part of the data sent or stored. */
    @Transient
    var nonAdDelegate: com.transsion.wrapperad.middle.WrapperNativeManager? = null
}
