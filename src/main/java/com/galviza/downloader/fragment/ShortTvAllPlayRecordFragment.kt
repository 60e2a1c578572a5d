/*
 * Lists short-TV play records in a three-column grid and lets the user delete one record, clear
 * the whole history, or open the download dialog for a record. Records come from the view model's
 * LiveData, observed in initViewModel, and each emission replaces the adapter's list. The title
 * bar's right icon opens ClearHistoryDialog for the whole history, and a long press opens it for
 * one position. A whole-history clear also passes through a confirm dialog and the view model's
 * clearAll before the grid is emptied. A successful deletion sets RESULT_OK on the hosting
 * activity and shows a toast.
 */
package com.galviza.downloader.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.moviedetailapi.bean.Cover
import com.transsion.moviedetailapi.bean.Media
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.moviedetailapi.bean.Video
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.R
import com.galviza.downloader.adapter.ShortTvPlayRecordAdapter2
import com.galviza.downloader.dialog.ClearHistoryDialog
import com.galviza.downloader.dialog.ConfirmDialog
import com.transsion.home.manager.ShortTvPlayRecord
import com.galviza.downloader.viewmodel.ShortTvPlayRecordViewModel
import databinding.ShortTvAllPlayRecordBinding
import decoration.GridSpaceDecoration
import toast.ToastFacade

class ShortTvAllPlayRecordFragment : PageStatusFragment<ShortTvAllPlayRecordBinding>() {
    /**
     * Built by a plain constructor on first access of viewModel, so each fragment instance holds
     * its own view model.
     */
    private val viewModelLazy = lazy {
        ShortTvPlayRecordViewModel()
    }
    var adapter: ShortTvPlayRecordAdapter2? = null

    /**
     * Passed as the source argument to the download dialog and as the name in LogViewConfig.
     */
    private val tag: String = "ShortTvAllPlayRecordFragment"

    private val viewModel by viewModelLazy
    /**
     * Inflated once by getEmptyView and then reused for every empty state.
     */
    private var emptyView: View? = null
    override fun getViewBinding(inflater: LayoutInflater): ShortTvAllPlayRecordBinding {
        return ShortTvAllPlayRecordBinding.inflate(inflater)
    }

    override fun onRetry() {
    }

    override fun initView() {
        mViewBinding?.titleLayout?.apply {
            setRightView(R.drawable.top_right_corner_3_point)
            setRightView {
                showClearHistoryDialog()
            }
        }

        mViewBinding?.recyclerView?.apply {
            layoutManager = GridLayoutManager(activity, 3)
            adapter = ShortTvPlayRecordAdapter2().also {
                it.setOnItemClickListener { adapter, view, position ->
                    downloadSubject(adapter, view, position)
                }
                // The tapped position is passed so the dialog deletes only that record. Returning
                // true consumes the long press.
                it.setOnItemLongClickListener { _, view, position ->
                    showClearHistoryDialog(position)
                    true
                }
                // The field is set explicitly because inside this apply, adapter means the
                // RecyclerView's own property.
                this@ShortTvAllPlayRecordFragment.adapter = it
            }
            addItemDecoration(GridSpaceDecoration(SizeUtils.dp2px(16f), SizeUtils.dp2px(4f), SizeUtils.dp2px(16f), 0))
        }
    }

    private fun clearAll() {
        // Any exception is swallowed here. If one is thrown, the activity result and the toast are
        // skipped.
        runCatching {
            adapter?.data?.clear()
            // The backing list is cleared first, then setList(null) refreshes the adapter to an
            // empty list so the empty view can show.
            adapter?.setList(null)
            getEmptyView()?.let { v ->
                adapter?.setEmptyView(v)
            }
            activity?.apply {
                setResult(Activity.RESULT_OK)
                ToastFacade.showText(context?.getString(R.string.short_tv_download_delete_success))
            }
        }
    }

    private fun getEmptyView(): View? {
        if (emptyView == null) {
            // The view is inflated with no parent, so layout params from the layout's root are not
            // applied.
            emptyView = LayoutInflater.from(activity)
                .inflate(com.transsion.baseui.R.layout.layout_search_list_empty, null)
        }
        return emptyView
    }

    private fun downloadSubject(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // If the item at the position is not a ShortTvPlayRecord, the whole method returns and no
        // dialog opens. It also returns when the record's shortTVPlayBean is null.
        adapter.data[position].let {
            it as? ShortTvPlayRecord ?: return
        }?.shortTVPlayBean?.let {
            val activity = context as? FragmentActivity ?: return
            val subject = Subject().apply {
                title = it.title
                subjectId = it.subjectId
                description = it.description
                totalEpisode = it.totalEp
                // One Cover built from the record's coverUrl and thumbnail is used both for the
                // subject and for the episode's media.
                val recordCover = Cover(null, null, null, it.coverUrl, null, it.thumbnail, null, null)
                cover = recordCover
                // The first episode is built from the recorded id, ep, se and progress, so the
                // download dialog starts at the episode last played.
                shortTVFirstEp = ShortTVItem().apply {
                    id = it.id
                    ep = it.ep
                    se = it.se
                    playProgress = it.progress
                    video = Media(
                        null,
                        recordCover,
                        null,
                        null,
                        null,
                        null,
                        Video(null, null, null, null, null, null, it.videoUrl, null)
                    )
                }
            }
            DownloadManagerApi.getInstance().showDownloadDialog(
                activity,
                tag,
                "",
                "",
                "download_subject",
                false,
                subject
            )
        }
    }

    fun showClearHistoryDialog(position: Int = -1) {
        // The default position of -1 selects clear-all mode. For example, showClearHistoryDialog()
        // passes true and leads to the confirm dialog, while showClearHistoryDialog(2) passes
        // false and deletes item 2.
        ClearHistoryDialog().showDialog(childFragmentManager, "javaClass", position < 0) {
            if (position < 0) {
                showDeleteConfirmDialog()
            } else {
                deleteRecord(position)
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        val cancel = requireContext().getString(R.string.cancel)
        val confirm = requireContext().getString(R.string.clear)
        ConfirmDialog.newInstance(
            cancel,
            confirm,
            requireContext().getString(R.string.clear_all_history),
            requireContext().getString(R.string.clear_tips)
        ).apply {
            setConfirmCallback {
                if (it) {
                    // The local list is emptied only from the view model's callback, after it has
                    // cleared its records.
                    viewModel.clearAll {
                        clearAll()
                    }
                }
            }
            showDialog(this@ShortTvAllPlayRecordFragment.context, "confirm_Dialog")
        }
    }

    fun deleteRecord(position: Int) {
        runCatching {
            // getOrNull makes an out-of-range position a no-op instead of throwing.
            val item = adapter?.data?.getOrNull(position)
            if (item is ShortTvPlayRecord) {
                // The record is deleted in the view model before it is removed locally.
                // notifyDataSetChanged then redraws the whole grid.
                viewModel.delete(item.shortTVPlayBean)
                adapter?.data?.removeAt(position)
                adapter?.notifyDataSetChanged()
                if (adapter?.data.isNullOrEmpty()) {
                    getEmptyView()?.let { v ->
                        adapter?.setEmptyView(v)
                    }
                }
                activity?.apply {
                    setResult(Activity.RESULT_OK)
                    ToastFacade.showText(context?.getString(R.string.short_tv_download_delete_success))
                }
            }
        }
    }

    override fun getPageName(): String {
        return ""
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(tag)
    }

    override fun initViewModel() {
        // The fragment itself is the lifecycle owner, so updates stop when the fragment stops.
        viewModel.getRecordsLiveData().observe(this) {
            adapter?.setList(it)
        }
    }

    override fun loadData() {
        super.loadData()
        // Int.MAX_VALUE is passed as the limit so that every stored record is requested.
        viewModel.loadData(Int.MAX_VALUE)
    }

    fun onPageReset() {
    }
}
