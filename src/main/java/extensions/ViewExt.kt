package extensions

import android.view.View
import com.blankj.utilcode.util.BarUtils

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The same view helpers for callers that pass the view as an argument.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun visible(view: View) = view.visible()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun invisible(view: View) = view.invisible()

    /** Pads the view's top by the status bar's height, for screens drawn under a transparent one. */
    @JvmStatic
    fun fitStatusBar(view: View) =
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
}
