/*
 * Inflates its own layout into itself and stays hidden until show receives a positive video count,
 * which also sets the download label's text from that count.
 */
package com.transsion.web.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.transsion.web.R

class SnifferFloatView : FrameLayout {
    private var downloadView: TextView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_sniffer_layout, this,)
        downloadView = findViewById(R.id.tv_download)
        visibility = GONE
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * 更新显示
     */
    fun show(videoNum: Int) {
       // Zero or a negative count never hides the view again, but the label text is still updated
       // below.
       if (videoNum > 0) {
           visibility = VISIBLE
       }

        downloadView?.run {
            text = context.getString(R.string.str_num_videos, videoNum)
        }
    }
}
