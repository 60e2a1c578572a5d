/*
 * Shows a subtitle picker panel that lists subtitle entries, with an added "Off" row at the top,
 * and a seek bar for a delay in whole seconds. Callers fill it with setData, register callbacks,
 * then attach it with show, which clears the host FrameLayout first. Tapping a row moves the
 * isSelect flag, reports the chosen name and path through the selection callback, and detaches the
 * panel. Releasing the seek bar writes the delay in milliseconds to the selected entry and reports
 * the seconds. dismiss runs the dismiss callback and removes the view from its parent.
 */
package com.transsion.postdetail.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.postdetail.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import app.postdetail.binding.AdjustmentDialogBinding
import app.postdetail.binding.AdjustmentPanelBinding
import app.postdetail.adapter.SubtitleAdapter
import logging.Logger2
import callback.ResultCallback
import callback.SubtitleSelectCallback
import callback.VoidCallback

/**
 * isLandScreen picks the layout and binding class and is passed to the adapter; only the portrait
 * layout gets a close button and the bottom-dialog background.
 */
class SubtitleSelectView @JvmOverloads constructor(
    isLandScreen: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val seekBar: IndicatorSeekBar
    private val logTag = "ORSubtitle-Select"
    private val adapter: SubtitleAdapter
    /**
     * The adapter holds this same list, so setData changes it in place rather than replacing it;
     * after setData, index 0 is the Off entry.
     */
    private var subtitles: MutableList<SubtitleBean> = ArrayList()
    /**
     * Position of the row flagged isSelect; onItemClick uses it to clear the old row before
     * marking the new one.
     */
    private var selectedIndex = 0
    /**
     * Entry whose delay the seek bar edits; assigned in setData.
     */
    private var selectedBean: SubtitleBean? = null
    private var callback: SubtitleSelectCallback? = null
    private var dismissCallback: VoidCallback? = null
    private var seekProgressCallback: ResultCallback<Int>? = null

    init {
        if (isLandScreen) {
            inflate(context, R.layout.dialog_subtitle_select, this)
            val viewBinding = AdjustmentPanelBinding.bind(this)
            recyclerView = viewBinding.recyclerView
            seekBar = viewBinding.seekBarAdjustment
        } else {
            inflate(context, R.layout.dialog_subtitle_select_protrait, this)
            val viewBinding = AdjustmentDialogBinding.bind(this)
            recyclerView = viewBinding.recyclerView
            seekBar = viewBinding.seekBarAdjustment
            viewBinding.tvClose.setOnClickListener {
                onDismissClick(it)
            }
            setBackgroundResource(com.tn.lib.widget.R.drawable.libui_bottom_dialog_bg)
        }

        Logger2.log(logTag, "initView, data size = ${subtitles.size}")

        adapter = SubtitleAdapter(isLandScreen, subtitles)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        setOnClickListener {
            onRootClick(it)
        }
        // The library puts the current progress in place of the PROGRESS placeholder, so the
        // bubble reads, for example, 3s; the dollar sign is escaped so Kotlin does not read it as
        // a string template.
        seekBar.setIndicatorTextFormat("\${PROGRESS}s")
        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            // Applies the chosen delay to the selected subtitle, unless the "Off" entry is selected
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                if (selectedBean != null && selectedBean?.lanName == NAME_OFF) {
                    return
                }
                // A null seek bar counts as 0; progress is whole seconds, so 5 becomes a
                // delayDuration of 5000 ms.
                val progress = seekBar?.progress ?: 0
                Logger2.log(logTag, " progress = $progress")
                selectedBean?.apply {
                    delayDuration = progress * 1000L
                }
                seekProgressCallback?.invoke(progress)
            }
        })
    }

    private fun onDismissClick(view: View) {
        dismissCallback?.invoke()
    }

    /**
     * Tapping the panel's own background closes it, and the dismiss callback runs.
     */
    private fun onRootClick(view: View) {
        dismiss()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the row that is already selected closes the panel without calling the selection
        // callback.
        if (selectedIndex == position) {
            dismiss()
            return
        }
        subtitles[selectedIndex].isSelect = false
        adapter.notifyItemChanged(selectedIndex)
        val selectBean = subtitles[position]
        selectBean.isSelect = true
        adapter.notifyItemChanged(position)
        selectedIndex = position
        Logger2.log(logTag, "item select, ${selectBean.lanName}, delayDuration = ${selectBean.delayDuration}")
        // A null path is reported as an empty string, the same value the Off entry carries.
        callback?.invoke(selectBean.lanName, selectBean.path ?: "")
        dismiss()
    }

    fun dismiss() {
        dismissCallback?.invoke()
        // If the view is already detached, only the callback runs.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    fun setCallback(callback: SubtitleSelectCallback?) {
        this.callback = callback
    }

    fun setData(list: List<SubtitleBean>, isSelectOff: Boolean) {
        // The Off entry is rebuilt on each call and placed first, so positions in the caller's
        // list shift by one; its isSelect comes from isSelectOff.
        val offBean = SubtitleBean(lanName = NAME_OFF, path = "").apply { isSelect = isSelectOff }
        subtitles.clear()
        subtitles.add(offBean)
        subtitles.addAll(list)
        // If several entries are flagged, the last one wins; if none is flagged, selectedIndex and
        // selectedBean keep their earlier values.
        subtitles.forEachIndexed { index, item ->
            if (item.isSelect) {
                selectedIndex = index
                selectedBean = item
                if (item.lanName != NAME_OFF) {
                    // Integer division happens before the float conversion, so sub-second parts
                    // are dropped: 2500 ms gives 2.0 s, and a null delay gives 0.
                    val delayDurationS = ((item.delayDuration ?: 0L) / 1000).toFloat()
                    Logger2.debug(logTag, "item , delayDurationS = $delayDurationS")
                    seekBar.setProgress(delayDurationS)
                }
            }
        }
    }

    fun setDismissCallback(dismissCallback: VoidCallback?) {
        this.dismissCallback = dismissCallback
    }

    fun setSeekProgressCallback(seekProgressCallback: ResultCallback<Int>?) {
        this.seekProgressCallback = seekProgressCallback
    }

    /**
     * Fills parentLayout completely; a null parentLayout throws a NullPointerException.
     */
    fun show(fragment: Fragment, tag: String?, parentLayout: FrameLayout?) {
        show(
            parentLayout!!,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun show(parentView: FrameLayout, params: ViewGroup.LayoutParams) {
        // Every existing child is removed first, so this panel becomes the host's only child.
        parentView.removeAllViews()
        parentView.addView(this, params)
    }

    companion object {
        /**
         * Names the first entry that setData adds; while it is selected, releasing the seek bar
         * changes nothing.
         */
        const val NAME_OFF = "Off"
    }
}
