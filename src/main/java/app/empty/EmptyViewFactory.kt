/*
 * Builds the views shown in place of content: an empty-state view with a settings button and a
 * retry button, and an inflated loading view. createDefaultView sets up a night-styled DefaultView
 * with white text on a transparent background. Its two button listeners route to the private
 * handlers below: one opens the device's wireless settings, and the other runs the caller's retry
 * callback and then hides the view. Neither returned view is attached, so the caller must add it
 * to its own hierarchy.
 */
package app.empty

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import callback.VoidCallback
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.tn.lib.view.DefaultView
import com.transsion.baseui.R

object EmptyViewFactory {
    fun createDefaultView(
        context: Context,
        desText: String,
        showBtn: Boolean,
        leftClick: VoidCallback?,
    ): View {
        val defaultView = DefaultView(context, DefaultView.ModelStyle.MODEL_STYLE_NIGHT).apply {
            setStyle(DefaultView.DefaultViewStyle.STYLE_DES_BTN)
            setDescText(desText)
            setDescTextColor(Color.WHITE)
            setStyle(DefaultView.DefaultViewStyle.STYLE_NO_IMAGE)
            // showBtn toggles only the settings button; the left retry button is made visible
            // further down whatever showBtn is.
            setBtnVisibility(if (showBtn) View.VISIBLE else View.GONE)
            setBtnText(context.getString(com.tn.lib.widget.R.string.go_to_setting))
            setTipOperationVisibility(View.GONE)
            setBtnBg(
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.download_empty_btn_bg)
            )
            setBtnTextColor(Color.WHITE)
            setBackgroundColor(Color.TRANSPARENT)
            setBtnClickListener {
                openNetworkSettings(it)
            }
            setLeftBtnVisibility(View.VISIBLE)
            setLeftBtnText(context.getString(com.transsion.baseui.R.string.retry_text))
            setLeftBtnBg(
                ContextCompat.getDrawable(
                    Utils.getApp(),
                    R.drawable.download_empty_btn_bg
                )
            )
            setLeftBtnTextColor(Color.WHITE)
            setLeftBtnClickListener {
                // Inside apply, this is the DefaultView, so a retry click hides the same view that
                // createDefaultView returned.
                onLeftButtonClick(leftClick, this, it)
            }

            setTitleViewVisibility(View.GONE)
            val padding = SizeUtils.dp2px(16f)
            // Sides get 16 and the top 110, both passed through SizeUtils.dp2px; the bottom stays 0.
            setPadding(padding, SizeUtils.dp2px(110f), padding, 0)
            visibility = View.VISIBLE
        }

        return defaultView
    }

    private fun onLeftButtonClick(leftClick: VoidCallback?, defaultView: DefaultView, it: View) {
        // The callback runs before the view is hidden. A null callback is skipped, but the view is
        // still hidden.
        leftClick?.invoke()
        defaultView.visibility = View.GONE
    }

    private fun openNetworkSettings(view: View) {
        NetworkUtils.openWirelessSettings()
    }

    fun createLoadingView(context: Context, container: ViewGroup): View {
        // attachToRoot is false, so container only supplies layout params and the caller adds the
        // returned view itself.
        return LayoutInflater.from(context).inflate(
            R.layout.layout_download_short_tv_loading,
            container,
            false
        )
    }
}
