package downloaditem

import com.transsion.baselib.db.download.DownloadBean
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.transsion.novel.download.db.FenbeZaBean

/**
 * One row of the downloads pages: a section title (downloadingSize or size counts its rows, -1
 * when it is the other section's title), an empty or expand row, a downloading novel
 * (novelBean) or video (downloadBean), or a downloaded group of novels (novelList) or videos
 * (downloadList).
 */
class AdapterDownloadItem(
    val type: AdapterDownloadWrapType,
    var novelBean: FenbeZaBean? = null,
    val novelList: MutableList<FenbeZaBean>? = null,
    var downloadBean: DownloadBean? = null,
    val downloadList: MutableList<DownloadBean>? = null,
    var createTime: Long = 0L,
    val groupEndTime: Long = 0L,
    var editMode: Boolean = false,
    val expanded: Boolean = false,
    val downloadingSize: Int = -1,
    val size: Int = -1,
) {
    var isSelected: Boolean = false

    /** Rows sort by it, newest first, and a selection is kept across reloads under it. */
    val id: Long
        get() = createTime
}
