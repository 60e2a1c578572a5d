package com.galviza.downloader.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

/**
 * One episode cell of the short TV download and unlock grids: the episode number, a lock mark on a
 * locked episode and a download mark on one already downloaded. In [unlockMode] a selected cell
 * shows the unlock highlight.
 */
class DownloadShortTvEpItemView @JvmOverloads constructor(
    unlockMode: Boolean,
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val indexView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }
    private val lockView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_lock_lock)
        visibility = GONE
    }
    private val downloadView = ImageView(context).apply {
        setImageResource(android.R.drawable.stat_sys_download_done)
        visibility = GONE
    }
    private val background = GradientDrawable().apply {
        cornerRadius = SizeUtils.dp2px(4f).toFloat()
    }

    init {
        val mark = SizeUtils.dp2px(12f)
        addView(indexView, LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48f)))
        addView(lockView, LayoutParams(mark, mark, Gravity.TOP or Gravity.END))
        addView(downloadView, LayoutParams(mark, mark, Gravity.BOTTOM or Gravity.END))
        setBackground(background)
        setSelect(false)
    }

    fun showIndex(index: Int) {
        indexView.text = index.toString()
    }

    fun showLockImg(show: Boolean) {
        lockView.visibility = if (show) VISIBLE else GONE
    }

    fun showDownloadImg(show: Boolean) {
        downloadView.visibility = if (show) VISIBLE else GONE
    }

    fun setSelect(selected: Boolean) {
        isSelected = selected
        background.setColor(if (selected) SELECTED else NORMAL)
    }

    /** A cell already chosen for unlocking keeps the unlock highlight even when not selected. */
    fun setSelectInUnlock(selected: Boolean, unlockSelected: Boolean) {
        isSelected = selected
        background.setColor(if (selected || unlockSelected) UNLOCK_SELECTED else NORMAL)
    }

    companion object {
        private const val NORMAL = 0xFF2E2E2E.toInt()
        private const val SELECTED = 0xFF07B84E.toInt()
        private const val UNLOCK_SELECTED = 0xFFFFC107.toInt()
    }
}
