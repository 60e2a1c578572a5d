/*
 * Builds and shows a two-item report menu next to an anchor view. show inflates the content
 * through createContentView and wraps it in a focusable, wrap-content PopupWindow placed from
 * PopupPositioner's location. Each item calls the listener stored by setListener, then dismisses
 * the current popup, so setListener must run before a tap for the callback to fire.
 */
package ui.report

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.transsion.user.action.R as ActionR
import com.transsion.usercenter.R
import com.galviza.downloader.adapter.ReportAdapter
import com.galviza.downloader.popup.PopupPositioner
import com.transsion.baseui.util.DisplayUtil

class ReportPopup {
    private var listener: ReportAdapter.ReportListener? = null
    private var popupWindow: PopupWindow? = null

    fun createContentView(context: Context, isBlocked: Boolean): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_report_layout, null)
        contentView.findViewById<View>(R.id.menu_item1).setOnClickListener {
            // Item 1 passes 2 as the third argument and item 2 passes 1; the first two arguments
            // are always 0.
            listener?.onReport(0, 0, 2, isBlocked)
            popupWindow?.dismiss()
        }
        contentView.findViewById<TextView>(R.id.menu_item2).apply {
            setOnClickListener {
                listener?.onReport(0, 0, 1, isBlocked)
                popupWindow?.dismiss()
            }
            if (isBlocked) {
                text = resources.getString(ActionR.string.str_unblock)
                // When blocked, the unblock text is set but the item is hidden, so only item 1
                // stays visible.
                visibility = View.GONE
            } else {
                text = resources.getString(ActionR.string.str_block)
            }
        }
        return contentView
    }

    fun setListener(listener: ReportAdapter.ReportListener) {
        this.listener = listener
    }

    fun show(anchor: View, isBlocked: Boolean) {
        val context = anchor.context
        val contentView = createContentView(context, isBlocked)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.setBackgroundDrawable(ColorDrawable())

        val loc = PopupPositioner.position(anchor, contentView)
        // Shift the popup 16dp up and to the left of the computed position
        val margin = DisplayUtil.dpToPx(Utils.getApp(), 16f).toInt()
        // With a density of 2.625, the margin is 42px, so a computed (300, 500) becomes (258,
        // 458).
        loc[0] -= margin
        loc[1] -= margin
        popupWindow?.showAtLocation(anchor, Gravity.START or Gravity.TOP, loc[0], loc[1])
    }

}
