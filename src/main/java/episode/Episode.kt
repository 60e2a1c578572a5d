package episode

import com.transsion.moviedetailapi.bean.ShortTVItem

/**
 * One place in the short-TV pager: episode ep of subjectId, with its item once loaded (null until a
 * page load fills it in), whether it is unlocked and its download status (5 = downloaded).
 */
class Episode(
    val subjectId: String?,
    val ep: Int,
    var item: ShortTVItem? = null
) {
    var unlocked: Boolean = false
    var downloadStatus: Int = 0
}

/** An episode whose item or video address has not been loaded yet. */
fun isDataNotComplete(episode: Episode): Boolean = episode.item?.video?.videoAddress?.url.isNullOrEmpty()
