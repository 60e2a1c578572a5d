/*
 * Shows a text description folded to three lines, with a toggle label that switches between the
 * full text and the folded text. showData stores the text and posts resetCollapsed, which calls
 * collapse. collapse builds the folded text in getNewTextByConfig by measuring the description at
 * tvInfoContent's current width, and that step also decides whether the toggle is visible. expand
 * puts the stored description back unchanged. The expanded flag records which of the two states is
 * showing.
 */
package com.galviza.downloader.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tn.lib.widget.R as libuiR
import com.transsion.moviedetailapi.bean.Subject
import com.galviza.downloader.R
import downloader.view.InfoBinding

class DownloadInfoExtendView : ConstraintLayout {
    //初始化可以展示的最大行数
    private val maxLines: Int = 3
    /**
     * Full text kept so expand can restore it; showData turns null into "".
     */
    private var description: String? = null
    /**
     * True means the next tap on tvHideTxt collapses; false means it expands.
     */
    private var expanded: Boolean = false
    private var binding: InfoBinding? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews()
        // Set after initViews, but the collapse posted by showData sets it back to false.
        expanded = true
    }

    private fun initViews() {
        binding = InfoBinding.bind(View.inflate(context, R.layout.view_download_info_extend_layout, this))
        binding?.tvHideTxt?.setOnClickListener(::onToggleClick)
    }

    fun showData(subject: Subject?) {
        description = subject?.description ?: ""
        // Posted to run after layout, so the width that getNewTextByConfig measures against is
        // set.
        binding?.root?.post { resetCollapsed() }
    }

    fun showData(description: String?) {
        this.description = description ?: ""
        binding?.root?.post { resetCollapsed() }
    }

    private fun onToggleClick(v: View) {
        if (expanded) {
            collapse()
        } else {
            expand()
        }
    }

    /**
     * Always false, so text that fits in three lines always hides the toggle.
     */
    fun canExpand(): Boolean {
        return false
    }

    fun collapse() {
        expanded = false
        binding?.tvHideTxt?.apply {
            text = context.getString(R.string.str_more)
            val drawable = context.getDrawable(libuiR.mipmap.libui_ic_down_more)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.setCompoundDrawables(null, null, drawable, null)
        }
        // Rebuilt on every collapse from the current width rather than cached.
        binding?.tvInfoContent?.text = getNewTextByConfig()
    }

    private fun expand() {
        expanded = true
        binding?.tvHideTxt?.apply {
            text = context.getString(R.string.str_hide)
            val drawable = context.getDrawable(libuiR.mipmap.libui_ic_up_hide)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.setCompoundDrawables(null, null, drawable, null)
        }
        binding?.tvInfoContent?.text = description
    }

    fun resetCollapsed() {
        collapse()
    }


    private fun getNewTextByConfig(): String {
        var text = description ?: ""
        binding?.tvInfoContent?.run {
            val textPaint = this.paint
            // Wraps the text with the TextView's own paint and width, so the line count matches
            // what the view would show. SDK levels above M use the builder; older ones use the
            // constructor with normal alignment and no extra spacing.
            val staticLayout =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, this.width)
                        .build()
                } else {
                    StaticLayout(
                        text,
                        textPaint,
                        this.width,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0f,
                        true
                    )
                }
            // Inside run, a bare maxLines would be the TextView's own (no limit); the fold is at
            // this view's three lines.
            if (staticLayout.lineCount > this@DownloadInfoExtendView.maxLines) {
                // The toggle copies the content view's visibility, so it appears only while the
                // content is visible.
                binding?.tvHideTxt?.visibility = this.visibility
                // Cuts three characters before the end of the third line and appends "...". For
                // example, if the third line ends at offset 120, the first 117 characters are
                // kept, followed by the dots.
                text =
                    "${
                        text.subSequence(
                            0,
                            staticLayout.getLineEnd(this@DownloadInfoExtendView.maxLines - 1) - 3
                        )
                    }..."
            } else {
                if (!canExpand()) {
                    binding?.tvHideTxt?.visibility = View.GONE
                }
            }
        }
        // Returns the full description when it fits in three lines, otherwise the shortened text.
        return text
    }
}
