/*
 * A pager indicator tab title that turns bold when selected and can add an item count after the
 * downloads label. With showCountFlag set, each select or deselect rebuilds the text. A count of 0
 * shows only the string resource. Any other count, e.g. 5, shows the label followed by " (5)" at
 * size 12 in the secondary text colour. Without the flag, only the bold state changes. All text
 * goes through LocaleTextHelper, so changeLocal can apply it again after a language change.
 */
package com.galviza.downloader.view

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.tn.lib.utils.span.TextStyle
import com.galviza.downloader.R
import be.LocalChangeAware
import be.LocaleTextHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import spantext.SpanBuilder

/**
 * showCountFlag is fixed at construction and decides whether selection rebuilds the label with the
 * count.
 */
class FileManagerTabTitleView(context: Context, private val showCountFlag: Boolean) :
    SimplePagerTitleView(context), LocalChangeAware {

    private var showCount: Int = 0

    init {
        setNormalColor(ContextCompat.getColor(context, com.tn.lib.widget.R.color.text_02))
        setSelectedColor(ContextCompat.getColor(context, com.tn.lib.widget.R.color.text_01))
        setTextSize(18f)
        setGravity(Gravity.CENTER)
    }

    /**
     * Text setters and changeLocal are routed through this helper.
     */
    private val textHelper = LocaleTextHelper(this)

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        if (showCountFlag) {
            // With no count, the plain resource text is used and boldness comes from the paint's
            // fake-bold flag.
            if (showCount == 0) {
                setTextById(R.string.str_downloads)
                paint.isFakeBoldText = true
            } else {
                val string = Utils.getApp().getString(R.string.str_downloads)
                // Only the label part is styled bold. The count suffix keeps normal weight and a
                // smaller size.
                val drawSpanString = SpanBuilder
                    .create()
                    .append(string)
                    .style(TextStyle.BOLD)
                    .sized(
                        " (${showCount})",
                        12,
                        Utils.getApp().resources.getColor(com.tn.lib.widget.R.color.text_02)
                    )
                    .style(TextStyle.NORMAL)
                    .build()
                setTextWithString(drawSpanString)
            }
        } else {
            paint.isFakeBoldText = true
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        if (showCountFlag) {
            if (showCount == 0) {
                setTextById(R.string.str_downloads)
                paint.isFakeBoldText = false
            } else {
                val string = Utils.getApp().getString(R.string.str_downloads)
                // Same span as in onSelected but with the label in normal weight. The fake-bold
                // flag is also cleared so no earlier bold state carries over.
                val drawSpanString = SpanBuilder
                    .create()
                    .append(string)
                    .style(TextStyle.NORMAL)
                    .sized(
                        " (${showCount})",
                        12,
                        Utils.getApp().resources.getColor(com.tn.lib.widget.R.color.text_02)
                    )
                    .style(TextStyle.NORMAL)
                    .build()
                paint.isFakeBoldText = false
                setTextWithString(drawSpanString)
            }
        } else {
            paint.isFakeBoldText = false
        }
    }

    /**
     * set title count.
     */
    fun setCount(count: Int) {
        // Only stores the value. The tab text changes at the next onSelected or onDeselected call.
        showCount = count
    }

    override fun changeLocal() {
        textHelper.changeLocal()
    }

    fun setTextAction(callback: () -> Unit) {
        textHelper.setTextAction(callback)
    }

    fun setTextById(resId: Int) {
        textHelper.setTextById(resId)
    }

    fun setTextWithString(string: CharSequence) {
        textHelper.setTextWithString(string)
    }


    fun setHintById(resId: Int) {
        textHelper.setHintById(resId)
    }

    fun setHintWithString(string: CharSequence) {
        textHelper.setHintWithString(string)
    }


}
