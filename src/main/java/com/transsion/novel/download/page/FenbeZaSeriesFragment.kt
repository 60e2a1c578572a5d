/*
 * Lists the finished downloads of one subject or one novel and lets the user select and delete
 * them. `lazyLoadData` picks its data source from the arguments that `newInstance` stores, then
 * fills the adapter. The title bar switches between a normal view and an edit view, and
 * `setEditMode` pushes the mode into every adapter item and clears their selection. Deletion goes
 * through a confirm dialog, removes each selected item's downloads, then after a delay leaves edit
 * mode and reloads the list.
 */
package com.transsion.novel.download.page

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.tn.lib.view.ContentStateView
import com.transsion.baseui.R
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.novel.download.FenbeZaManager
import com.transsion.novel.download.NovelDeleteDialog
import com.transsion.novel.download.page.adapter.FenbeZaMainAdapter
import com.transsion.base.download.constant.DownloadState
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerProvider
import extensions.ViewUtils
import toast.ToastFacade
import downloaditem.AdapterDownloadItem
import fenbeza.FragmentDownloadSeriesBinding
import kotlinx.coroutines.launch

class FenbeZaSeriesFragment : BaseFragment<FragmentDownloadSeriesBinding>() {
    private var adapter: FenbeZaMainAdapter? = null
    private var editMode = false

    companion object {
        /**
         * The keys written here are the same keys `lazyLoadData` reads back; null ids are stored
         * as-is.
         */
        fun newInstance(subjectId: String?, bookId: String?): FenbeZaSeriesFragment {
            val args = Bundle().apply {
                putString("subjectId", subjectId)
                putString("novelId", bookId)
            }
            val fragment = FenbeZaSeriesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentDownloadSeriesBinding {
        return FragmentDownloadSeriesBinding.inflate(inflater)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mViewBinding?.fenbeZaSeriesMainRecycler?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = FenbeZaMainAdapter(this)
        mViewBinding?.fenbeZaSeriesMainRecycler?.adapter = adapter
        adapter?.setEmptyView(createEmptyView())
        // Entering edit mode hides the normal title, clears all selections without reloading, and
        // resets the counter to zero.
        mViewBinding?.fenbeZaSeriesTitle?.setRightView(R.drawable.icon_library_editor) { v ->
            mViewBinding?.fenbeZaSeriesTitle?.let { ViewUtils.gone(it) }
            mViewBinding?.fenbeZaSeriesTitleEdit?.let { ViewUtils.visible(it) }
            setEditMode(true, false)
            updateSelectCount(0)
        }
        mViewBinding?.fenbeZaSeriesTitleEditClose?.setOnClickListener {
            exitEditMode(false)
        }
        mViewBinding?.fenbeZaSeriesTitleEditAll?.setOnClickListener {
            adapter?.let {
                // The checkbox has already toggled by the time this listener runs, so its new
                // state decides whether every item is selected or deselected.
                val isSelected = mViewBinding?.fenbeZaSeriesTitleEditAll?.isChecked == true
                it.selectAll(isSelected)
            }
            updateSelectCount(adapter?.selectedCount ?: 0)
        }
        mViewBinding?.fenbeZaSeriesTitleEditDelete?.setOnClickListener {
            if (adapter?.selectedCount == 0) {
                ToastFacade.showToast(R.string.edit_delete_no_select)
                return@setOnClickListener
            }
            showDeleteConfirmDialog()
        }
    }

    /**
     * With `resetSelect` true the list is reloaded from the download stores; with false only the
     * views are redrawn.
     */
    private fun exitEditMode(resetSelect: Boolean) {
        mViewBinding?.fenbeZaSeriesTitle?.let { ViewUtils.visible(it) }
        mViewBinding?.fenbeZaSeriesTitleEdit?.let { ViewUtils.gone(it) }
        setEditMode(false, resetSelect)
        adapter?.clearSelectedCount()
        // Unchecks select-all so the next edit session starts with an unchecked box.
        if (mViewBinding?.fenbeZaSeriesTitleEditAll?.isChecked == true) {
            mViewBinding?.fenbeZaSeriesTitleEditAll?.isChecked = false
        }
    }

    private fun createEmptyView(): View {
        val emptyView = ContentStateView(
            requireContext()
        )
        emptyView.showData(
            2,
            1,
            false,
            getString(com.tn.lib.widget.R.string.no_content)
        )
        return emptyView
    }

    private fun updateSelectCount(count: Int) {
        val text = context?.getString(R.string.edit_select_count, count)
        mViewBinding?.fenbeZaSeriesTitleEditTitle?.text = text
    }

    /**
     * The select-all box is checked only when the count equals the adapter's item count: 3 of 3
     * checks it, 2 of 3 unchecks it, and a null adapter leaves it unchecked.
     */
    fun onSelectionChanged(count: Int) {
        updateSelectCount(count)
        mViewBinding?.fenbeZaSeriesTitleEditAll?.isChecked =
            adapter != null && count == adapter?.itemCount
    }

    private fun showDeleteConfirmDialog() {
        val customDialog = NovelDeleteDialog.newInstance(
            requireContext().getString(com.galviza.downloader.R.string.cancel),
            requireContext().getString(com.galviza.downloader.R.string.delete),
            requireContext().getString(R.string.edit_delete_confirm_title),
            requireContext().getString(R.string.edit_delete_confirm_content)

        )
        // The confirm result is true when the user chose delete; any other outcome leaves the list
        // and edit mode as they are.
        customDialog.setCallback { result ->
            if (result) {
                val checkedItems: List<AdapterDownloadItem?>? = adapter?.data
                if (checkedItems != null) {
                    for (item in checkedItems) {
                        // Only items flagged as selected are removed; null entries are skipped.
                        if (item?.isSelected == true) {
                            deleteDownload(item)
                        }
                    }
                }
                // After 500 ms the fragment leaves edit mode with a reload, so the list is rebuilt
                // from the stores rather than edited in place.
                Handler(Looper.getMainLooper()).postDelayed({
                    exitEditMode(true)
                    ToastFacade.showText(
                        Utils.getApp().getString(com.galviza.downloader.R.string.download_delete_success)
                    )
                }, 500)
            }
        }
        customDialog.showDialog(context, "confirm_Dialog")
    }

    /**
     * The generic download list takes priority; the novel list is used only when the download list
     * is null, and an item with neither is ignored.
     */
    private fun deleteDownload(item: AdapterDownloadItem) {
        val download =
            DownloadManagerProvider.getDownloadManager(Utils.getApp())
        val downloadList = item.downloadList
        if (downloadList != null) {
            download.removeAll(downloadList, null)
        } else if (item.novelList != null) {
            FenbeZaManager.removeDownload(item.novelList)
        }
    }

    /**
     * When `subjectId` is set it wins and `novelId` is ignored; when both are null an empty list
     * is set and the empty view shows.
     */
    override fun lazyLoadData() {
        val subjectId = arguments?.getString("subjectId")
        val novelId = arguments?.getString("novelId")
        lifecycleScope.launch {
            val data = mutableListOf<AdapterDownloadItem>()
            if (subjectId == null) {
                if (novelId != null) {
                    val tasks = FenbeZaManager.getDownloadInfo(novelId)
                    tasks?.forEach { novelDO ->
                        if (novelDO.taskBean?.status == DownloadState.COMPLETED) {
                            data.add(AdapterDownloadItem(AdapterDownloadWrapType.COMIC_LIST, novelList = mutableListOf(novelDO), groupEndTime = novelDO.createTime))
                        }

                    }
                }
            } else {
                val tasks = DownloadEsHelper.getInstance().queryBySubjectId(subjectId)

                tasks?.forEach {
                    // status 5: finished download
                    if (it.status == 5) {
                        data.add(AdapterDownloadItem(
                            AdapterDownloadWrapType.DOWNLOADED,
                            downloadList = mutableListOf(it),
                            groupEndTime = it.createAt
                        ))
                    }
                }
            }
            // The list is replaced on every load, so repeated calls never duplicate items.
            adapter?.setList(data)
        }
    }

    /**
     * Every item receives the new mode and is deselected before the list is either reloaded
     * (`lazy` true) or redrawn.
     */
    fun setEditMode(editMode: Boolean, lazy: Boolean) {
        this.editMode = editMode
        adapter?.data?.forEach {
            it?.editMode = editMode
            it?.isSelected = false
        }
        if (lazy) {
            lazyLoadData()
        } else {
            adapter?.notifyDataSetChanged()
        }

    }

}
