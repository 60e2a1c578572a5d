/*
 * Lists the downloads that the shared DownloadManagerImpl holds, in the layout chosen by the
 * "extra_type" argument. refreshContent rebuilds every row from manager.allBeans() on each call.
 * It runs once the view exists, on each manager callback and from showPanel. The listener is
 * registered in onViewCreated and removed in onDestroyView, and refreshContent returns early while
 * there is no view. Row taps either open the series list or hand the bean to the manager's pause
 * or resume.
 */
package com.galviza.downloader.fragment

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galviza.downloader.R
import com.galviza.downloader.api.DownloadPageType
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.DownloadException

/**
 * The list of video/short-TV downloads. DOWNLOAD folds a series with several episodes into one
 * row that opens its series list (/download/series_list); SERIES shows the episodes of the series
 * named by the page's "extra_name". Tapping an unfinished row pauses or resumes it.
 */
class DownloadPanelFragment : Fragment() {

    companion object {
        fun newInstance(type: Int) = DownloadPanelFragment().apply { arguments = bundleOf("extra_type" to type) }
    }

    /**
     * The argument is used as an index into the enum's constants; without arguments it is 0, the
     * first constant.
     */
    private val pageType get() = DownloadPageType.values()[arguments?.getInt("extra_type") ?: 0]
    private val manager get() = DownloadManagerImpl.getInstance()

    /** One row: a download, or the newest episode of a folded series with the episode count. */
    private class Row(val bean: DownloadBean, val count: Int = 1)

    private val adapter = object : BaseQuickAdapter<Row, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: Row) {
            holder.setText(android.R.id.text1, item.bean.totalTitleName ?: item.bean.name)
            // A folded row shows its episode count; a single row shows the size or state text
            // built by describe.
            holder.setText(android.R.id.text2, if (item.count > 1) getString(R.string.download_panel_episodes, item.count) else describe(item.bean))
        }
    }

    /**
     * Every event, progress ticks included, rebuilds the whole list rather than one row.
     */
    private val listener = object : DownloadCallback {
        override fun onStart(downloadBean: DownloadBean) = refreshContent()
        override fun onProgress(downloadBean: DownloadBean, currentOffset: Long, totalLength: Long) = refreshContent()
        override fun onSuccess(downloadBean: DownloadBean) = refreshContent()
        override fun onError(downloadBean: DownloadBean, exception: DownloadException?) = refreshContent()
        override fun onPause(downloadBean: DownloadBean) = refreshContent()
        override fun onResume(downloadBean: DownloadBean) = refreshContent()
        override fun onFileNameChanged(downloadBean: DownloadBean, newName: String?) = refreshContent()
    }

    /**
     * A finished item shows its size, a running one shows progress over size (such as 5 MB/20 MB),
     * and any status not matched here reads as waiting.
     */
    private fun describe(item: DownloadBean): String {
        val size = Formatter.formatFileSize(requireContext(), item.size)
        return when {
            item.isCompleted() -> size
            item.status == DownloadBean.STATUS_DOWNLOADING -> "${Formatter.formatFileSize(requireContext(), item.progress)}/$size"
            item.status == DownloadBean.STATUS_PAUSED -> getString(R.string.download_panel_paused)
            item.status == DownloadBean.STATUS_FAILED -> getString(R.string.download_panel_failed)
            else -> getString(R.string.download_panel_waiting)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_download_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DownloadPanelFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val row = adapter.getItem(position)
            val item = row.bean
            // The first matching branch wins. A folded row navigates, a waiting or running item
            // pauses, an unfinished one resumes, and a completed single row does nothing.
            when {
                row.count > 1 -> ARouter.getInstance().build("/download/series_list")
                    .withString("extra_name", item.totalTitleName).navigation(requireContext())
                manager.isDownloading(item) -> manager.pause(item)
                !item.isCompleted() -> manager.resume(item, false)
            }
        }
        manager.addListener(listener)
        refreshContent()
    }

    override fun onDestroyView() {
        manager.removeListener(listener)
        super.onDestroyView()
    }

    fun showPanel() = refreshContent()

    fun refreshContent() {
        // Before the view is created or after it is destroyed there is nothing to fill, so the
        // call is skipped.
        val view = view ?: return
        val beans = manager.allBeans()
        val rows = if (pageType == DownloadPageType.SERIES) {
            // The series name comes from the hosting activity's intent, not from this fragment's
            // arguments.
            val name = requireActivity().intent.getStringExtra("extra_name")
            beans.filter { it.totalTitleName == name }.sortedBy { it.ep }.map { Row(it) }
        } else {
            // Series and short-TV beans group by subjectId, falling back to taskId when it is
            // null; other beans group by taskId alone. Three episodes of one subject give one Row
            // with count 3, and its bean is the group's first, which is the newest because
            // allBeans sorts by createAt descending and groupBy keeps that order.
            beans.groupBy { if (it.isSeries || it.isShotTV) it.subjectId ?: it.taskId else it.taskId }.values
                .map { Row(it.first(), it.size) }
        }
        adapter.setList(rows)
        // The empty label follows the row list, so a filter that matches nothing also shows it.
        view.findViewById<View>(R.id.tv_empty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }
}
