/*
 * Shows the list of novel download items and keeps each row current as download events arrive. The
 * view model supplies the list through liveData, and each new list replaces dataList, clears
 * indexMap and rebinds the adapter. Two listeners are attached in onResume and detached in
 * onPause. One receives task events keyed by taskId and the other status events keyed by
 * resourceId; both find the row through indexMap, falling back to a scan of dataList, then patch
 * that row and notify the adapter. Removal, completion and two status values reload the whole list
 * instead, and a title bar swaps to an edit bar for multi-select deletion confirmed through a
 * dialog.
 */
package com.transsion.novel.download.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tn.lib.view.ContentStateView
import com.tn.lib.widget.R as WidgetR
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListenerAdapter
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.R as BaseUiR
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.novel.download.NovelDeleteDialog
import com.transsion.novel.download.page.adapter.FenbeZaMainAdapter
import com.galviza.downloader.R as DownloaderR
import com.galviza.downloader.manager.DownloadManagerApi2
import com.galviza.downloader.manager.DownloadManagerProvider
import com.galviza.downloader.util.BatteryPermissionUtils
import fenbeza.FragmentFenbeZaBinding
import downloaditem.AdapterDownloadItem
import toast.ToastFacade
import extensions.gone
import extensions.visible

class FenbeZaFragment : BaseFragment<FragmentFenbeZaBinding>() {
    /**
     * Latest list from liveData; the positions in indexMap refer to this list, so the two are
     * always replaced together.
     */
    private var dataList: List<AdapterDownloadItem>? = null
    private var adapter: FenbeZaMainAdapter? = null
    private val viewModel by lazy {
        ViewModelProvider(this)[FenbeZaViewModel::class.java]
    }
    /**
     * Maps an id to its row position so repeated progress events skip the linear scan; it holds
     * taskId keys from updateTask and resourceId keys from the status listener, and is emptied
     * whenever a new list arrives.
     */
    private val indexMap: MutableMap<String, Int> =
        LinkedHashMap()
    private val downloadManager: DownloadManagerApi2 by lazy {
        DownloadManagerProvider.getDownloadManager(
            Utils.getApp()
        )
    }

    /**
     * Task callbacks from BaseDownloadManager: wait, pause, progress and error patch one row,
     * while removal and completion rebuild the list through initData.
     */
    private val downloadListener: DownloadListenerAdapter = object : DownloadListenerAdapter() {
        override fun onWait(bean: DownloadTaskBean) {
            updateTask(bean)
        }


        override fun onPause(bean: DownloadTaskBean) {
            updateTask(bean)
        }


        override fun onDownloading(bean: DownloadTaskBean) {
            updateTask(bean)
        }

        override fun onRemoved(bean: DownloadTaskBean) {
            viewModel.initData()
        }


        // Before reloading, clears the selected flag on the finished task's row and calls
        // unselectOne, so the adapter's selected count matches the rows still marked selected.
        override fun onCompleted(bean: DownloadTaskBean) {
            val list = dataList
            if (list != null) {
                for (downloadItem in list) {
                    if (downloadItem.isSelected) {
                        if (downloadItem.novelBean?.taskBean?.taskId == bean.taskId) {
                            downloadItem.isSelected = false
                            adapter?.unselectOne()
                        }
                    }
                }
            }
            viewModel.initData()
        }

        override fun onError(downloadBean: DownloadTaskBean, error: DownloadException?) {
            updateTask(downloadBean)
        }
    }

    private val downloadStateListener = object : download.DownloadListenerAdapter() {
        override fun notifyStatus(bean: DownloadBean?, status: Int) {
            // statuses 5 and 7 reload the whole list instead of updating one item
            if (status == 5 || status == 7) {
                viewModel.initData()
                return
            }
            if (bean == null) return
            // On a cache miss the whole list is scanned without stopping and every match is
            // cached, so if two rows share a resourceId the later position wins.
            var index = indexMap[bean.resourceId] ?: -1
            val list = dataList
            if (index < 0 && list != null) {
                var i = 0
                for (novelItem in list) {
                    if (novelItem.downloadBean?.resourceId == bean.resourceId) {
                        indexMap[bean.resourceId ?: ""] = i
                        index = i
                    }
                    i++
                }
            }
            if (index >= 0) {
                // The new bean is stored on the row and also passed as the payload of
                // notifyItemChanged.
                dataList?.get(index)?.downloadBean = bean
                adapter?.notifyItemChanged(index, bean)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentFenbeZaBinding {
        return FragmentFenbeZaBinding.inflate(inflater)
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("FenbeZaManagerPage")
    }

    /**
     * Left empty; data is loaded in onResume each time the page becomes visible.
     */
    override fun lazyLoadData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            BatteryPermissionUtils.checkBatteryPermission(it)
        }
        mViewBinding?.fenbeZaMainRecycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = FenbeZaMainAdapter(this)
        mViewBinding?.fenbeZaMainRecycler?.adapter = adapter
        // Placeholder the adapter shows when it has no items.
        adapter?.setEmptyView(createEmptyView())


        setupListeners()
    }

    /**
     * Only toggles the view model's expanded state; nothing here touches dataList directly.
     */
    fun reload() {
        viewModel.toggleExpanded()
    }

    override fun onPause() {
        super.onPause()
        BaseDownloadManager.removeListener(downloadListener)
        // Listeners are attached only while resumed, so events that arrive in the background are
        // not seen; onResume calls initData after registering to catch up.
        downloadManager.unregisterListener(downloadStateListener)
    }

    override fun onResume() {
        super.onResume()
        BaseDownloadManager.addListener(downloadListener)
        downloadManager.registerListener(downloadStateListener)
        viewModel.initData()
    }

    fun updateSelection(size: Int) {
        updateSelectedCount(size)
        // The select-all box is checked only when size equals the view model's totalCount; for
        // example 3 of 3 checks it and 2 of 3 clears it.
        mViewBinding?.fenbeZaTitleEditAll?.isChecked = (size == viewModel.totalCount)
    }

    fun updateSelectedCount(size: Int) {
        val message=context?.getString(BaseUiR.string.edit_select_count, size)
        mViewBinding?.fenbeZaTitleEditTitle?.text = message
    }

    /**
     * Same lookup as the status listener but keyed by taskId through novelBean.taskBean; on a
     * miss, the full scan caches each match and the last matching position is used.
     */
    private fun updateTask(bean: DownloadTaskBean) {
        var index = indexMap[bean.taskId]?:-1
        val list = dataList
        if (index < 0 && list != null) {
            var i = 0
            for (novelItem in list) {
                if (novelItem.novelBean?.taskBean?.taskId == bean.taskId) {
                    indexMap[if ((novelItem.novelBean?.taskBean?.taskId == null)) "" else novelItem.novelBean?.taskBean?.taskId ?: ""] = i
                    index = i
                }
                i++
            }
        }
        if (index >= 0) {
            dataList?.get(index)?.novelBean?.taskBean = bean
            adapter?.notifyItemChanged(index, bean)
        }
    }


    private fun createEmptyView(): View {
        val contentStateView =
            ContentStateView(requireContext())
        contentStateView.showData(
            2,
            1, false,
            getString(WidgetR.string.no_content)
        )
        // The retry button is given the explore label, and tapping it opens the /main/tab route
        // with tabIndex 0.
        contentStateView.retry(getString(WidgetR.string.explore_now)) {
            ARouter.getInstance().build("/main/tab")
                .withInt("tabIndex", 0)
                .navigation()
        }
        return contentStateView
    }

    private fun setupListeners() {
        // 监听 LiveData 更新 UI
        viewModel.liveData.observe(this) { it ->
            mViewBinding?.fenbeZaMainProgress?.gone()
            mViewBinding?.fenbeZaMainRecycler?.visible()
            // Cached positions belong to the old list, so the map is cleared before dataList is
            // swapped.
            indexMap.clear()
            dataList = it
            adapter?.setList(it)
        }

        // 编辑按钮点击
        mViewBinding?.fenbeZaTitle?.setRightView(BaseUiR.drawable.icon_library_editor, View.OnClickListener {
            mViewBinding?.fenbeZaTitle?.gone()
            mViewBinding?.fenbeZaTitleEdit?.visible()
            viewModel.setEditMode(true, false)
            // The count starts at 0 because nothing is selected on entering edit mode.
            updateSelectedCount(0)
        })

        // 关闭按钮点击
        mViewBinding?.fenbeZaTitleEditClose?.setOnClickListener {
            setEditMode(false)
        }

        // 全选按钮点击
        mViewBinding?.fenbeZaTitleEditAll?.let { checkBox ->
            checkBox.setOnClickListener {
                // By the time the click fires, the checkbox has already toggled, so its new state
                // decides whether the adapter selects all rows or clears them.
                adapter?.selectAll(mViewBinding?.fenbeZaTitleEditAll?.isChecked ?: false)
                updateSelectedCount(adapter?.selectedCount ?: 0)
            }
        }

        // 删除按钮点击
        mViewBinding?.fenbeZaTitleEditDelete?.setOnClickListener {
            // With nothing selected, a toast is shown instead of the confirmation dialog.
            if (adapter?.selectedCount == 0) {
                ToastFacade.showToast(BaseUiR.string.edit_delete_no_select)
                return@setOnClickListener
            }
            showDeleteConfirm()
        }
    }

    private fun showDeleteConfirm() {
        val leftText: String = requireContext().getString(DownloaderR.string.cancel)
        val rightText: String = requireContext().getString(DownloaderR.string.delete)
        val dialog = NovelDeleteDialog.newInstance(
            leftText, rightText,
            requireContext().getString(BaseUiR.string.edit_delete_confirm_title),
            requireContext().getString(BaseUiR.string.edit_delete_confirm_content)
        )
        // Only a true result acts: the view model handles the selection, setEditMode restores the
        // normal title bar and clears the adapter's selection, then a success toast is shown.
        dialog.setCallback { exit ->
            if (exit) {
                viewModel.downloadSelected()
                setEditMode(true)
                ToastFacade.showToast(Utils.getApp().getString(DownloaderR.string.download_delete_success))
            }
        }
        dialog.showDialog(context, "confirm_Dialog")
    }

    /**
     * Whatever the argument, this shows the normal title bar, hides the edit bar and clears the
     * selection; isEditMode is only forwarded as the second argument to the view model, with the
     * first fixed to false.
     */
    fun setEditMode(isEditMode: Boolean) {
        mViewBinding?.fenbeZaTitle?.visible()
        mViewBinding?.fenbeZaTitleEdit?.gone()
        viewModel.setEditMode(false, isEditMode)
        adapter?.clearSelectedCount()

        // 重置全选按钮状态
        if (mViewBinding?.fenbeZaTitleEditAll?.isChecked ?: false) {
            mViewBinding?.fenbeZaTitleEditAll?.isChecked = false
        }
    }
}
