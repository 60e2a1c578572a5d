/*
 * Binds the "downloaded" row of a multi-type list of AdapterDownloadItem. It takes cover, title
 * and episode from the first novel bean when there is one, otherwise from the first download bean,
 * and writes a count-and-size description. It also sets up the row, the more-menu and the
 * selection clicks. A full convert runs bindItem. A payload convert runs the base version and then
 * only reapplies selection, so partial updates refresh only the checkbox. Click handlers keep the
 * position and bean lists from the bind that set them, so they act on that bind's data.
 */
package com.transsion.novel.download.page.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.fluttersupportapi.IFlutterApiProvider
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baseui.image.ImageHelper
import com.transsion.novel.download.NovelPopupManager
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.transsion.novel.download.db.FenbeZaBean
import com.galviza.downloader.adapter.ReportAdapter
import com.galviza.downloader.util.DownloadUtil
import extensions.gone
import extensions.invisible
import extensions.show
import sizeformat.FileSizeFormat
import downloaditem.AdapterDownloadItem
import java.io.File

/**
 * onSelectChanged receives the new checked state each time the user toggles this row's checkbox in
 * edit mode.
 */
class DownloadedItemProvider(val onSelectChanged: (Boolean) -> Unit) :
    BaseItemProvider<AdapterDownloadItem>() {

    /**
     * The adapter routes items whose type equals this enum ordinal to this provider, so all
     * providers must use the same enum.
     */
    override val itemViewType: Int
        get() = AdapterDownloadWrapType.DOWNLOADED.ordinal

    override val layoutId: Int
        get() = R.layout.provider_novel_downloaded

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem) {
        bindItem(helper, item)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: AdapterDownloadItem,
        payloads: List<Any>
    ) {
        bindPayloads(helper, item, payloads)
    }

    private fun bindItem(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val downloadBeans = item.downloadList
        val fenbeZaBeans = item.novelList
        // The position is found with an equality search at bind time. It is -1 when there is no
        // adapter or the item is not in its data, and it is the first match if equal items repeat.
        val position = getAdapter()?.data?.indexOf(item) ?: -1
        var ep: String? = null
        var title: String? = null
        var thumbnail: String? = null
        var cover: String? = null

        // Novel beans win over download beans. Only video downloads show the play icon, and the
        // explicit false clears it on recycled rows.
        if (!fenbeZaBeans.isNullOrEmpty()) {
            helper.setVisible(R.id.provider_downloaded_play_icon, false)
            thumbnail = fenbeZaBeans[0].thumbnail
            cover = fenbeZaBeans[0].cover
            title = fenbeZaBeans[0].title
        } else if (!downloadBeans.isNullOrEmpty()) {
            helper.setVisible(R.id.provider_downloaded_play_icon, true)
            thumbnail = downloadBeans[0].thumbnail
            cover = downloadBeans[0].cover
            title = downloadBeans[0].totalTitleName
            // Only a single download shows its episode name. For a series, ep stays null and the
            // episode line is blanked.
            ep = if (downloadBeans.size == 1) {
                downloadBeans[0].epName
            } else null
        }

        // Null cover or thumbnail becomes an empty string, and the width is 68dp converted to
        // pixels.
        ImageHelper.loadImage(
            context,
            helper.getView<ImageView>(R.id.provider_downloaded_cover),
            cover ?: "",
            width = SizeUtils.dp2px(68f),
            thumbnail = thumbnail ?: ""
        )
        helper.setText(R.id.provider_downloaded_title, title)
        // Passing an empty string instead of skipping the call clears episode text left from a
        // recycled row.
        helper.setText(R.id.provider_downloaded_ep, ep ?: "")
        bindDescription(helper.getView(R.id.provider_downloaded_description), downloadBeans, fenbeZaBeans)

        bindClicks(helper, position, downloadBeans, fenbeZaBeans)

        // Selection is bound last so the checkbox matches item.isSelected after every full bind.
        bindSelection(helper, item)
    }

    private fun bindPayloads(
        helper: BaseViewHolder,
        item: AdapterDownloadItem,
        payloads: List<Any>
    ) {
        // The base payload convert runs first, then only the selection state is rebound; title,
        // image and clicks keep their earlier values.
        super.convert(helper, item, payloads)
        bindSelection(helper, item)
    }

    private fun bindDescription(
        textView: TextView,
        downloadBeans: List<DownloadBean>?,
        fenbeZaBeans: List<FenbeZaBean>?
    ) {
        val downloadSize = downloadBeans?.size ?: 0
        val novelSize = fenbeZaBeans?.size ?: 0

        // Branch order matters: download counts are checked before novel beans, and anything not
        // matched falls to the chapter description.
        when {
            downloadSize > 1 -> {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    com.galviza.downloader.R.mipmap.ic_download_series,
                    0, 0, 0
                )
                // A null size counts as 0. For example, sizes 100, 200 and null sum to 300.
                val totalSize = downloadBeans?.sumOf { it.size ?: 0L } ?: 0L
                textView.setText(
                    StringBuilder(context.getString(com.galviza.downloader.R.string.download_files, downloadSize))
                        .append(" · ")
                        .append(FileSizeFormat.formatSize(totalSize, 1))
                )
            }

            downloadSize == 1 -> {
                // Each non-series branch clears the drawable, because a recycled view may still
                // carry the series icon.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // A null bean or ep shows as "0".
                val ep = downloadBeans?.get(0)?.ep?.toString() ?: "0"
                textView.setText(
                    StringBuilder(context.getString(com.galviza.downloader.R.string.download_short_des, ep))
                        .append(" · ")
                        .append(FileSizeFormat.formatSize(downloadBeans?.get(0)?.size ?: 0L, 1))
                )
            }

            // Only novelType 2 with more than one bean gets the series icon. The total is the sum
            // of each taskBean size, with a missing task counting 0.
            novelSize > 1 && fenbeZaBeans != null && fenbeZaBeans[0]?.novelType == 2 -> {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    com.galviza.downloader.R.mipmap.ic_download_series,
                    0, 0, 0
                )
                val totalSize = fenbeZaBeans.sumOf { it.taskBean?.size ?: 0L }
                textView.setText(
                    StringBuilder(context.getString(com.galviza.downloader.R.string.download_files, novelSize))
                        .append(" · ")
                        .append(FileSizeFormat.formatSize(totalSize, 1))
                )
            }

            novelSize == 1 && fenbeZaBeans != null && fenbeZaBeans[0]?.novelType == 2 -> {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // A single bean of this type is described by its startChapter.
                val ep = fenbeZaBeans[0].startChapter.toString()
                textView.setText(
                    StringBuilder(context.getString(com.galviza.downloader.R.string.download_comic_des, ep))
                        .append(" · ")
                        .append(FileSizeFormat.formatSize(fenbeZaBeans[0].taskBean?.size ?: 0L, 1))
                )
            }

            else -> {
                // This branch also handles both lists empty or null. In that case endChapter is ""
                // and the size is 0.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                val endChapter = fenbeZaBeans?.getOrNull(0)?.endChapter ?: ""
                // novelStatus 1 selects the "part" chapter template; any other value, including
                // null, selects the plain one.
                val template = if (fenbeZaBeans?.getOrNull(0)?.novelStatus == 1) {
                    com.galviza.downloader.R.string.download_chapters_part_des
                } else {
                    com.galviza.downloader.R.string.download_chapters_des
                }
                val totalSize = fenbeZaBeans?.sumOf { it.taskBean?.size ?: 0L } ?: 0L
                textView.text = context.getString(template, endChapter) + " · " + FileSizeFormat.formatSize(totalSize, 1)
            }
        }
    }

    private fun bindClicks(
        helper: BaseViewHolder,
        position: Int,
        downloadBeans: List<DownloadBean>?,
        fenbeZaBeans: List<FenbeZaBean>?
    ) {
        // The listener decides at click time which page to open, using the lists captured during
        // binding.
        helper.itemView.setOnClickListener {
            val downloadSize = downloadBeans?.size ?: 0
            val firstDownload = downloadBeans?.getOrNull(0)
            val novelSize = fenbeZaBeans?.size ?: 0
            val firstNovel = fenbeZaBeans?.getOrNull(0)

            when {
                // The cases match bindDescription. If neither list has a first element, the click
                // does nothing.
                downloadSize > 1 && firstDownload != null -> {
                    openSeriesPage(firstDownload)
                }

                downloadSize == 1 && firstDownload != null -> {
                    openShortDetail(firstDownload, position)
                }

                novelSize > 1 && firstNovel != null && firstNovel.novelType == 2 -> {
                    openNovelSeries(firstNovel)
                }

                firstNovel != null -> {
                    // novelType defaults to 1 when null. targetIndex is sent only when the range
                    // is a single chapter, for example start 5 and end 5.
                    var params = mutableMapOf<String, Any?>()
                    params["novelId"] = firstNovel.novelId
                    params["novelType"] = firstNovel.novelType ?: 1
                    params["ops"] = firstNovel.ops
                    if (firstNovel.startChapter == firstNovel.endChapter) {
                        params["targetIndex"] = firstNovel.startChapter
                    }
                    (ARouter.getInstance()
                        .navigation(IFlutterApiProvider::class.java) as IFlutterApiProvider)
                        .openPage(
                            context,
                            "/book/novel-reader-page",
                            params
                        )
                }
            }
        }

        helper.getView<View>(R.id.provider_downloaded_more)
            .setOnClickListener {
                // Each tap builds a new popup manager tied to the position captured at bind time.
                val popupManager = NovelPopupManager(
                    position,
                    downloadBeans = downloadBeans,
                    fenbeZaBeans = fenbeZaBeans
                )
                popupManager.showMoreMenu(helper.itemView, 1)
                popupManager.setListener(object : ReportAdapter.ReportListener {
                    override fun onStateChanged(position: Int, type: Int) {
                        // For action type 4, only rows without novel beans trigger a reload. The
                        // cast requires the owning adapter to be a FenbeZaMainAdapter.
                        if (type == 4) {
                            if (fenbeZaBeans == null) {
                                (getAdapter() as FenbeZaMainAdapter).lazyLoadFragment()
                            }
                        }
                    }
                })
            }
    }

    private fun bindSelection(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val checkbox =
            helper.getView<AppCompatCheckBox>(R.id.provider_downloaded_select_checkbox)
        val clickArea =
            helper.getView<View>(R.id.provider_downloaded_edit_click_area)

        // The listener is set on every bind because rows are recycled. onSelectChanged runs before
        // item.isSelected is written, so during the callback the item still holds the old value.
        clickArea.setOnClickListener {
            checkbox.isChecked = !checkbox.isChecked
            onSelectChanged.invoke(checkbox.isChecked)
            item.isSelected = checkbox.isChecked
        }
        if (item.editMode) {
            checkbox.show()
            // The checked state is restored from item.isSelected, so a recycled checkbox does not
            // keep another row's state.
            checkbox.isChecked = item.isSelected

            clickArea.show()
        } else {
            // The checkbox is removed from layout, while the click area only becomes invisible and
            // keeps its space.
            checkbox.gone()

            clickArea.invisible()
        }
    }

    private fun openSeriesPage(bean: DownloadBean) {
        // Without an AppCompatActivity context the tap is silently ignored. A null subjectId is
        // sent as an empty string.
        if (context !is AppCompatActivity) return
        ARouter.getInstance()
            .build("/novel/downloadseries")
            .withString("subjectId", bean.subjectId ?: "")
            .navigation(context)
    }

    private fun openNovelSeries(bean: FenbeZaBean) {
        // Same route as openSeriesPage, keyed by novelId instead of subjectId.
        if (context !is AppCompatActivity) return
        ARouter.getInstance()
            .build("/novel/downloadseries")
            .withString("novelId", bean.novelId)
            .navigation(context)
    }

    private fun openShortDetail(bean: DownloadBean, position: Int) {
        val path = bean.path
        if (!path.isNullOrEmpty()) {
            File(path).apply {
                Log.e("yy", "exists:${this.exists()}  canRead${this.canRead()}    $path")
            }
        }

        // Unlike the series routes, this navigates without a context or activity check. It passes
        // the episode, list position and read progress.
        ARouter.getInstance()
            .build("/shorts/detail")
            .withSerializable(
                "item_object",
                DownloadUtil.buildItemObject(bean)
            )
            .withInt("ep", bean.ep)
            .withInt("extra_series_position", position.toInt())
            .withLong("ms", bean.readProgress)
            .navigation()
    }
}
