/*
 * Renders one row of the downloading list, for either a legacy download record or a newer novel
 * task, showing cover, title, chapter text, progress bar, speed, time left and edit-mode checkbox.
 * convert binds the static fields and stores the formatted total size on the holder. It then calls
 * bindProgress, which updates the bar, the state icon and the "progress / size" text, and hands
 * progress and total to bindStatus for speed or status text. Payload refreshes reuse that stored
 * size and redo only the progress or selection part. Row taps pause or resume the task, and
 * resuming first passes a free-space check.
 */
package com.transsion.novel.download.page.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SDCardUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.widget.R as WidgetR
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.baseui.R as BaseUiR
import com.transsion.baseui.image.ImageHelper
import com.transsion.baseui.util.formatSecondsToHms
import com.transsion.novel.download.NovelPopupManager
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.transsion.novel.download.db.FenbeZaBean
import downloaditem.AdapterDownloadItem
import com.galviza.downloader.R as DownloaderR
import com.galviza.downloader.adapter.ReportAdapter
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.util.getItemView
import sizeformat.FileSizeFormat
import toast.ToastFacade
import extensions.gone
import extensions.invisible
import extensions.visible
import kotlin.math.max

class DownloadingProvider(
    private val onSelectChanged: (Boolean) -> Unit
) : BaseItemProvider<AdapterDownloadItem>() {

    /**
     * Created on first use and only used when tapping a legacy row, to start or pause that record.
     */
    private val downloadManager by lazy { DownloadManagerProvider.getDownloadManager(Utils.getApp()) }

    override val layoutId: Int
        get() = R.layout.provider_novel_downloading

    /**
     * Rows are routed to this provider when the adapter reports the DOWNLOADING ordinal of
     * AdapterDownloadWrapType.
     */
    override val itemViewType: Int
        get() = AdapterDownloadWrapType.DOWNLOADING.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Always builds MyViewHolder, which is why bindStatus and bindProgress can cast the holder
        // without checking.
        return MyViewHolder(parent.getItemView(layoutId))
    }

    /**
     * Keeps per-row speed state between progress callbacks, so speed is measured across successive
     * binds of the same holder.
     */
    class MyViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Formatted total size written by the full convert and read back by every later
         * bindProgress, including payload-only refreshes that do not set it again.
         */
        var size: String? = null
        private var lastProgress: Long = 0
        private var lastTime: Long = 0L
        private var lastSpeed: Long = 0
        private val speedView: TextView = getView(R.id.tv_speed)
        private val timeView: TextView = getView(R.id.tv_download_time)
        private val timeLeftText: String = view.resources.getString(DownloaderR.string.downloading_time_left)
        fun updateSpeed(progress: Long, maxSize: Long?) {
            // Whole seconds since the previous call. On the first call lastTime is 0, so the
            // interval is huge and the integer speed usually comes out 0, leaving the fields blank
            // until the next update.
            val interval = (System.currentTimeMillis() - lastTime) / 1000
            // Floors the divisor at 1 so updates less than a second apart do not divide by zero.
            val preventDiv = max(1L, interval)

            // 更新时间，留存下去
            lastTime = System.currentTimeMillis()
            // 计算 下载大小除以时间 可以得到速度
            var speed = (progress - lastProgress) / preventDiv
            // Saved before any early return, so the next call measures from this progress even
            // when nothing is shown now.
            lastProgress = progress

            // A call with no new bytes (for example a repeated bind) keeps showing the previous
            // speed instead of blanking the text.
            if (speed <= 0 && lastSpeed > 0) {
                speed = lastSpeed
            }
            // Only reached when no positive speed has ever been seen, or the current value is not
            // positive and no fallback exists.
            if (speed <= 0) {
                speedView.text = ""
                timeView.text = ""
                return
            }
            lastSpeed = speed
            val speedText = FileSizeFormat.formatSpeed(speed, 1, 0) + "/s"
            speedView.text = "$speedText · "
            // A null total size is treated as 0, which makes the remaining byte count negative.
            val size = maxSize ?: 0L

            // 计算剩余时间
            val remainSeconds = ((size - lastProgress) * 1f / speed).toInt()
            val timeText = formatSecondsToHms(remainSeconds) + " " + timeLeftText
            // The time text is cleared only when the formatted result equals the bare label.
            if (timeLeftText != timeText) {
                timeView.text = timeText
            } else {
                timeView.text = ""
            }
        }

    }

    /**
     * Picks one of four chapter phrases. Equal start and end (5 to 5) uses the single-chapter
     * text. A start above 1 (3 to 10) uses the from-to text. Otherwise the total-chapter count is
     * shown, with the "part" variant when novelStatus is 1.
     */
    private fun getChapterDesc(bean: FenbeZaBean): String {
        return if (bean.startChapter == bean.endChapter) {
            context.getString(DownloaderR.string.download_ing_comic_des, bean.startChapter.toString())
        } else {
            if (bean.startChapter > 1) {
                context.getString(
                    DownloaderR.string.download_ing_chapters_from_to_des,
                    bean.startChapter.toString(),
                    bean.endChapter.toString()
                )
            } else {
                if (bean.novelStatus == 1) {
                    context.getString(
                        DownloaderR.string.download_ing_chapters_part_des,
                        bean.totalChapters.toString()
                    )
                } else {
                    context.getString(
                        DownloaderR.string.download_ing_chapters_des,
                        bean.totalChapters.toString()
                    )
                }
            }

        }
    }

    /**
     * The newer task's DownloadState takes priority and returns early. Only rows without it fall
     * through to the legacy integer status.
     */
    private fun bindStatus(helper: BaseViewHolder, item: AdapterDownloadItem, progress: Long, size: Long) {
        val oldBean = item.downloadBean
        val newBean = item.novelBean

        val timeView = helper.getView<TextView>(R.id.tv_download_time)
        val speedView = helper.getView<TextView>(R.id.tv_speed)

        if (newBean != null) {
            // 新书先走这里更新状态
            when (newBean.taskBean?.status) {
                DownloadState.DOWNLOADING -> {
                    timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.text_dark_03))
                    (helper as MyViewHolder).updateSpeed(progress, size)
                }

                DownloadState.WAIT, DownloadState.START -> {
                    timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.text_dark_03))
                    speedView.text = ""
                    timeView.text = context.getString(DownloaderR.string.download_status_waiting)
                }

                DownloadState.PAUSE -> {
                    timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.error_50))
                    speedView.text = ""
                    timeView.text = context.getString(DownloaderR.string.download_status_paused)
                }

                DownloadState.ERROR -> {
                    timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.error_50))
                    speedView.text = ""
                    // A failed task reads as "no network" when the device is offline at bind time,
                    // else as a plain failure.
                    if (NetworkInfoUtil.isNetworkConnected()) {
                        timeView.text = context.getString(DownloaderR.string.download_status_failed)
                    } else {
                        timeView.text = context.getString(DownloaderR.string.download_status_no_net)
                    }
                }

                else -> { }
            }
            return
        }

        // Legacy codes mirror the branches above: 2 is handled like DOWNLOADING, 1 and 3 like
        // waiting, 4 like paused and 6 like error.
        when (oldBean?.status) {
            2 -> {
                timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.text_dark_03))
                (helper as MyViewHolder).updateSpeed(progress, size)
            }

            3, 1 -> {
                timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.text_dark_03))
                speedView.text = ""
                timeView.text = context.getString(DownloaderR.string.download_status_waiting)
            }

            4 -> {
                timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.error_50))
                speedView.text = ""
                timeView.text = context.getString(DownloaderR.string.download_status_paused)
            }

            6 -> {
                timeView.setTextColor(ContextCompat.getColor(context, WidgetR.color.error_50))
                speedView.text = ""
                if (NetworkInfoUtil.isNetworkConnected()) {
                    timeView.text = context.getString(DownloaderR.string.download_status_failed)
                } else {
                    timeView.text = context.getString(DownloaderR.string.download_status_no_net)
                }
            }

            else -> { }
        }
    }

    /**
     * Active states show the pause icon and fill the primary bar. All other states show the
     * download icon and move the same percentage to the secondary bar, so a stopped task still
     * shows how far it got.
     */
    private fun bindProgress(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val oldBean = item.downloadBean
        val newBean = item.novelBean
        val size = (helper as MyViewHolder).size
        val pbDownload = helper.getView<ProgressBar>(R.id.pb_download)
        var progressLong: Long = 0L
        var totalSize: Long = 0L
        var progressValue: String
        if (newBean != null) {
            progressLong = newBean.taskBean?.progress ?: 0
            progressValue = FileSizeFormat.formatSize(progressLong, 1)
            totalSize = newBean.taskBean?.size ?: 0
            var percent =
                (progressLong * 1f / totalSize * 100).toInt()
            when (newBean.taskBean?.status) {
                DownloadState.DOWNLOADING, DownloadState.START, DownloadState.WAIT -> {
                    helper.setImageResource(
                        R.id.iv_state_bg,
                        DownloaderR.drawable.ic_download_pause
                    )
                    pbDownload.progress = percent
                    pbDownload.secondaryProgress = 0
                }

                else -> {
                    helper.setImageResource(
                        R.id.iv_state_bg,
                        DownloaderR.drawable.ic_download_downloading
                    )
                    pbDownload.progress = 0
                    pbDownload.secondaryProgress = percent
                }
            }
        } else {
            progressLong = oldBean?.progress ?: 0
            progressValue = FileSizeFormat.formatSize(progressLong, 1)
            totalSize = oldBean?.size ?: 0
            var percent =
                (progressLong * 1f / totalSize * 100).toInt()
            when (oldBean?.status) {
                1, 3, 2 -> {
                    helper.setImageResource(
                        R.id.iv_state_bg,
                        DownloaderR.drawable.ic_download_pause
                    )
                    pbDownload.progress = percent
                    pbDownload.secondaryProgress = 0
                }

                else -> {
                    helper.setImageResource(
                        R.id.iv_state_bg,
                        DownloaderR.drawable.ic_download_downloading
                    )
                    pbDownload.progress = 0
                    pbDownload.secondaryProgress = percent
                }
            }
        }
        // The size part comes from the holder, so it shows whatever the last full convert stored.
        helper.setText(R.id.tv_state_progress, "$progressValue / $size")

        // Passes raw byte counts, not the percentage, because speed and remaining time need bytes.
        bindStatus(helper, item, progressLong, totalSize)
    }

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val oldBean = item.downloadBean
        val newBean = item.novelBean
        // Position is captured at bind time and handed to the more-menu, so it reflects the list
        // as it was when this row was bound.
        val position = getAdapter()?.data?.indexOf(item) ?: -1
        val title: String?
        val coverUrl: String?
        val sourceUrl: String?
        var ep: String? = null
        var size = ""
        val subTitle: String
        if (newBean != null) {
            // The play icon shows only for legacy rows.
            helper.setVisible(R.id.iv_play, false)
            val item = newBean
            title = item.title
            coverUrl = item.thumbnail
            sourceUrl = item.cover
            subTitle = getChapterDesc(item)
            // Size is formatted here and kept on the holder so later progress-only refreshes can
            // print it without the item's task data.
            size = FileSizeFormat.formatSize(item.taskBean?.size ?: 0L, 1)
        } else {
            helper.setVisible(R.id.iv_play, true)
            title = oldBean?.totalTitleName
            coverUrl = oldBean?.thumbnail
            sourceUrl = oldBean?.cover
            ep = oldBean?.epName
            size = FileSizeFormat.formatSize(oldBean?.size ?: 0L, 1)
            subTitle =
                context.getString(
                    DownloaderR.string.download_ing_short_des,
                    (oldBean?.ep ?: 0).toString()
                )
        }
        // The cover is requested at 68dp width, with the thumbnail URL passed as a
        // lower-resolution placeholder.
        ImageHelper.loadImage(
            context,
            helper.getView<ImageView>(R.id.iv_cover),
            sourceUrl ?: "",
            width = SizeUtils.dp2px(68f),
            thumbnail = coverUrl ?: ""
        )

        helper.setText(R.id.provider_downloaded_title, title)
        helper.setText(R.id.tv_ep, ep ?: "")
        helper.setText(R.id.provider_downloaded_description, subTitle)

        (helper as MyViewHolder).size = size


        // The menu gets both beans, and the callback lets menu type 4 trigger a reload on the
        // owning adapter.
        helper.getView<View>(R.id.iv_more).setOnClickListener {
            val manager = NovelPopupManager(position, oldBean, fenbeZaBean = newBean)
            manager.showMoreMenu(helper.itemView, 1)
            manager.setListener(DownloadSelectCallback(newBean, this))
        }

        helper.itemView.setOnClickListener {
            if (oldBean != null) {
                val resourceId = oldBean.resourceId
                // The latest record is looked up by resource id, or by URL when the id is null,
                // and the bound bean is used if nothing is found.
                val bean = DownloadEsHelper.getInstance().getDownloadBean(resourceId ?: oldBean.url) ?: oldBean
                val status = bean.status
                // Statuses 1, 2 and 3 count as running and get paused. Anything else is a start
                // request, gated by the free-space check.
                if (status != 1 && status != 2 && status != 3) {
                    if (!isInsufficientStorage(oldBean.rootPath, oldBean.size, oldBean.progress)) {
                        downloadManager.start(bean)
                    }
                } else {
                    downloadManager.pause(bean)
                }
            } else if (newBean != null) {
                // The task is queried off the main thread, so the toggle acts on its current
                // status rather than the possibly stale bound one.
                CoroutineScope(Dispatchers.IO).launch {
                    val taskBean = BaseDownloadManager.queryTask(newBean.downloadTaskId)
                    when (taskBean?.status) {
                        DownloadState.DOWNLOADING, DownloadState.START, DownloadState.WAIT -> {
                            BaseDownloadManager.stopTask(taskBean.taskId)
                        }

                        else -> {
                            // A missing task is neither stopped nor resumed.
                            if (taskBean != null &&
                                !isInsufficientStorage(taskBean.path, taskBean.size, taskBean.progress)
                            ) {
                                BaseDownloadManager.resumeTask(taskBean.taskId)
                            }
                        }
                    }
                }
            }
        }

        // Runs after size is stored on the holder, since bindProgress reads it.
        bindProgress(helper, item)

        bindSelect(helper, item)

    }

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem, payloads: List<Any>) {
        // An empty payload list is handled by the base class and returns here, so only partial
        // refreshes continue.
        super.convert(helper, item, payloads)
        if (payloads.isEmpty()) {
            return
        }
        val first = payloads[0]
        // Only the first payload is examined: a Boolean means a selection change, anything else a
        // progress change.
        if (first is Boolean) {
            bindSelect(helper, item)
        } else {
            //进度
            bindProgress(helper, item)
        }
    }

    private fun bindSelect(holder: BaseViewHolder, item: AdapterDownloadItem) {
        // show new check box when is editing
        val checkBox: AppCompatCheckBox = holder.getView(R.id.provider_downloading_select_checkbox)
        val editClickArea: View = holder.getView(R.id.provider_downloading_edit_click_area)
        // Each tap flips the box, reports the new state to the owner, then records it on the item
        // so a rebind restores it.
        editClickArea.setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
            onSelectChanged(checkBox.isChecked)
            item.isSelected = checkBox.isChecked
        }
        if (item.editMode) {
            checkBox.visible()
            checkBox.isChecked = item.isSelected
            editClickArea.visible()
        } else {
            checkBox.gone()
            // Invisible rather than gone, so the area keeps its layout space while not shown.
            editClickArea.invisible()
        }
    }

    /**
     * Returns true, and shows a toast, when the bytes still to download are at least the free
     * space. Example: total 100 MB, 40 MB done, so 60 MB is needed; with 50 MB free it returns
     * true.
     */
    private fun isInsufficientStorage(path: String?, totalSize: Long?, curSize: Long): Boolean {
        val availableBytes = if (!path.isNullOrEmpty()) {
            try {
                // Measures the file system holding the task's own path, so a task on other storage
                // is checked against that volume.
                FileUtils.getFsAvailableSize(path)
            } catch (throwable: Throwable) {
                // If the path cannot be queried, the check returns false and the download is
                // allowed.
                return false
            }
        } else {
            // Without a path, free space on internal storage is used.
            SDCardUtils.getInternalAvailableSize()
        }
        // A null total counts as 0, so the remaining amount is 0 or less and normally passes the
        // check.
        if ((totalSize ?: 0L) - curSize >= availableBytes) {
            ToastFacade.show(BaseUiR.string.insufficient_storage_available)
            return true
        }
        return false
    }

    /**
     * Holds the provider only to reach its adapter when the menu reports a change.
     */
    private class DownloadSelectCallback(private val novelBean: FenbeZaBean?, private val provider: DownloadingProvider) :
        ReportAdapter.ReportListener {
        override fun onStateChanged(position: Int, type: Int) {
            // Menu type 4 with no novel bean casts the adapter to FenbeZaMainAdapter. Any
            // other adapter type throws ClassCastException.
            if (type == 4) {
                if (novelBean == null) {
                    (provider.getAdapter() as FenbeZaMainAdapter).lazyLoadFragment()
                }
            }
        }

    }
}
