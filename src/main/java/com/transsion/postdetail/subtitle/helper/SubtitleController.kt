package com.transsion.postdetail.subtitle.helper

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.postdetail.binding.SyncAdjustBinding
import com.transsion.baselib.db.download.SubtitleBean

/**
 * The subtitle sync panel (layout_sync_adjust): minus and plus move the chosen subtitle's delay by
 * half a second, the field shows it in seconds and takes a typed value on done.
 */
class SubtitleController(panel: LinearLayoutCompat?) {
    private val binding = panel?.let { SyncAdjustBinding.bind(it) }
    private var subtitle: SubtitleBean? = null
    private var delayListener: ((SubtitleBean?, Long) -> Unit)? = null
    private var syncListener: (() -> Unit)? = null

    init {
        binding?.syncAdjustMinus?.setOnClickListener { changeDelay(delay() - STEP) }
        binding?.syncAdjustPlus?.setOnClickListener { changeDelay(delay() + STEP) }
        binding?.close?.setOnClickListener { binding.root.visibility = View.GONE }
        binding?.syncAdjustEdit?.setOnEditorActionListener { v, _, _ ->
            v.text.toString().toFloatOrNull()?.let { changeDelay((it * 1000).toLong()) }
            false
        }
    }

    fun setDelayListener(listener: (SubtitleBean?, Long) -> Unit) {
        delayListener = listener
    }

    fun setSyncListener(listener: () -> Unit) {
        syncListener = listener
    }

    fun setSubtitle(subtitle: SubtitleBean?) {
        this.subtitle = subtitle
        sync()
    }

    /** Shows the current delay (after any panel changed it). */
    fun sync() {
        binding?.syncAdjustEdit?.setText((delay() / 1000f).toString())
    }

    /** Opens the panel on the current delay. */
    fun refresh() {
        binding?.root?.visibility = View.VISIBLE
        sync()
    }

    private fun delay() = subtitle?.delayDuration ?: 0L

    private fun changeDelay(delay: Long) {
        subtitle?.delayDuration = delay
        delayListener?.invoke(subtitle, delay)
        syncListener?.invoke()
    }

    companion object {
        private const val STEP = 500L
    }
}
