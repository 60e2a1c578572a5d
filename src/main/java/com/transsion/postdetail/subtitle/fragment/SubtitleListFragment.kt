/*
 * Shows the subtitle tracks in a list inside the parent dialog and lets the user pick one, open
 * the options page or start a subtitle download. newInstance copies the tracks and flags into
 * fields and remembers the first track already marked selected. initView then builds the adapter
 * over that same list. A tap moves the selection mark, reports the chosen track through the select
 * listener and closes the dialog. The options and download buttons only post navigation values to
 * the shared view model.
 */
package com.transsion.postdetail.subtitle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tn.lib.view.layoutmanager.NpaLinearLayoutManager
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.postdetail.R
import com.transsion.postdetail.subtitle.helper.SubtitleSearchHelper
import databinding.SubtitleListBinding
import app.postdetail.binding.TitleBarBinding
import app.postdetail.adapter.SubtitleAdapter as SubtitleListAdapter
import toast.ToastFacade
import logging.Logger2
import callback.ResultCallback
import callback.VoidCallback
import androidx.constraintlayout.widget.ConstraintLayout

class SubtitleListFragment : BaseSubtitleFragment<SubtitleListBinding>() {

    /**
     * Backing list for the adapter. updateSubtitles fills it in place, and the click handler
     * indexes it directly by row position.
     */
    private var subtitles: MutableList<SubtitleBean> = mutableListOf()
    private var showOptions: Boolean = true
    private var showDownload: Boolean = true
    private var downloadBean: DownloadBean? = null
    private var subtitleAdapter: SubtitleListAdapter? = null
    /**
     * Position of the currently marked track, or -1 when no track is marked.
     */
    private var selectedIndex: Int = -1

    private var onSelectListener: ResultCallback<SubtitleBean>? = null
    private var onDismissListener: VoidCallback? = null

    companion object {

        fun newInstance(
            subtitles: List<SubtitleBean>,
            showOptions: Boolean,
            showDownload: Boolean,
            downloadBean: DownloadBean?
        ): SubtitleListFragment {
            return SubtitleListFragment().apply {
                // State is set on the fields directly rather than through a fragment arguments
                // Bundle.
                updateSubtitles(subtitles, showOptions, showDownload, downloadBean)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater) = SubtitleListBinding.inflate(inflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        TitleBarBinding.bind(view).apply {
            title.text = Utils.getApp().resources.getString(R.string.select_subtitle)
            // In the compact layout, the list itself gets the 40dp top margin that
            // adjustSubtitleLayout applies to its third argument.
            adjustSubtitleLayout(titleLine, title, mViewBinding?.subtitleList)
            closeButton.setOnClickListener { dismissParentDialog() }
        }

        subtitleAdapter = SubtitleListAdapter(false, subtitles).also {
            it.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                if (position != selectedIndex) {
                    ToastFacade.showTextRes(R.string.subtitle_switch_toast)
                }
                // The old mark is cleared first so that only one row shows as selected. For
                // example, with row 2 marked, tapping row 4 unmarks 2, marks 4 and sets
                // selectedIndex to 4.
                if (selectedIndex >= 0) {
                    subtitles[selectedIndex].isSelect = false
                    adapter.notifyItemChanged(selectedIndex)
                }
                val item = subtitles[position]
                item.isSelect = true
                adapter.notifyItemChanged(position)
                selectedIndex = position
                Logger2.log(logTag, "item select, ${item.lanName}, delayDuration = ${item.delayDuration}")
                // The listener receives the chosen bean before the dialog is dismissed.
                onSelectListener?.invoke(item)
                dismissParentDialog()
            }
        }

        mViewBinding?.subtitleList?.let {
            it.layoutManager = NpaLinearLayoutManager(it.context)
            it.adapter = subtitleAdapter
        }
        mViewBinding?.options?.let {
            // The compact layout tightens the options and confirm buttons to a 6dp top margin.
            if (shouldAdjustLayout()) {
                (it.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.topMargin = SizeUtils.dp2px(6f)
                }
                (mViewBinding?.confirm?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.topMargin = SizeUtils.dp2px(6f)
                }
            }
            it.setOnClickListener { _ ->
                viewModel?.navigation?.value = "SUBTITLE_OPTIONS"
            }
        }
        mViewBinding?.confirm?.setOnClickListener {
            // Confirm closes the dialog and then invokes the dismiss listener. Picking a row does
            // not invoke that listener.
            dismissParentDialog()
            onDismissListener?.invoke()
        }
        mViewBinding?.download?.setOnClickListener {
            // The search title is stored before navigation is posted, so it is already in the view
            // model when the download page is requested.
            viewModel?.searchError?.value = SubtitleSearchHelper.getInstanceLazy().buildSearchTitle(downloadBean)
            viewModel?.navigation?.value = "DOWNLOAD_SUBTITLE"
        }
    }

    override fun lazyLoadData() {
    }

    private fun updateSubtitles(
        subtitles: List<SubtitleBean>,
        showOptions: Boolean,
        showDownload: Boolean,
        downloadBean: DownloadBean?
    ) {
        this.showOptions = showOptions
        this.showDownload = showDownload
        this.downloadBean = downloadBean
        this.subtitles.clear()
        this.subtitles.addAll(subtitles)
        // Only the first track with isSelect set is remembered. If no track is set, selectedIndex
        // keeps its previous value, which is -1 on a new instance.
        for (index in this.subtitles.indices) {
            val subtitleBean = this.subtitles[index]
            if (subtitleBean.isSelect) {
                Logger2.log(logTag, "subtitle list， index = $index, name = ${subtitleBean.name}")
                selectedIndex = index
                break
            }
        }
    }

    fun setOnSelectListener(listener: ResultCallback<SubtitleBean>?) {
        this.onSelectListener = listener
    }

    fun setOnDismissListener(listener: VoidCallback?) {
        this.onDismissListener = listener
    }
}
