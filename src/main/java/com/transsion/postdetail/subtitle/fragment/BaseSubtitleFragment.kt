/*
 * Base class for subtitle pages shown inside a SubtitleMainDialog2. It looks up the view model
 * scoped to that parent dialog, closes the dialog on request, and applies a compact title-bar
 * layout on tablets or short screens. Subclasses call adjustSubtitleLayout and shouldAdjustLayout
 * from their own view setup. They also read viewModel, which is null unless the parent fragment is
 * a SubtitleMainDialog2.
 */
package com.transsion.postdetail.subtitle.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.postdetail.subtitle.dialog.SubtitleMainDialog2
import com.transsion.postdetail.subtitle.viewmodel.SubtitleDownloadViewModel
import com.blankj.utilcode.util.DeviceUtils

abstract class BaseSubtitleFragment<T : ViewBinding> : BaseFragment<T>() {

    /**
     * The tablet flag and screen size are read once, when the fragment object is constructed, and
     * are not re-read on later layouts.
     */
    val logTag: String = this::class.java.simpleName
    val isTablet: Boolean = DeviceUtils.isTablet()
    val screenWidth: Int = ScreenUtils.getScreenWidth()
    val screenHeight: Int = ScreenUtils.getScreenHeight()
    var viewModel: SubtitleDownloadViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        parentFragment?.let {
            if (it is SubtitleMainDialog2) {
                // Scoping the view model to the parent dialog makes every child page of that
                // dialog share one SubtitleDownloadViewModel instance.
                viewModel = ViewModelProvider(it).get(SubtitleDownloadViewModel::class.java)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    open fun dismissParentDialog() {
        (parentFragment as? SubtitleMainDialog2)?.dismissAllowingStateLoss()
    }

    open fun adjustSubtitleLayout(lintView: View, titleView: TextView, button: View?) {
        if (shouldAdjustLayout()) {
            (lintView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = SizeUtils.dp2px(33f)
            }
            (button?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = SizeUtils.dp2px(40f)
            }
            titleView.setTextSize(13f)
        }
    }

    // Compact layout on tablets, or when a 16:9 area plus a 40dp header takes more than 35% of the screen height.
    fun shouldAdjustLayout(): Boolean {
        return if (isTablet) {
            true
        } else {
            // The integer math runs first. For example, a width of 1080 gives 1080*9/16 = 607, and
            // 40dp at 110px makes 717. A 1920px-high screen then gives 0.373, which selects the
            // compact layout, and a 2400px-high screen gives 0.299, which does not.
            val boxHeight = (screenWidth * 9 / 16 + SizeUtils.dp2px(40f)).toFloat()
            (boxHeight / screenHeight) > 0.35
        }
    }
}
