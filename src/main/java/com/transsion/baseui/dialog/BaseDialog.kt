package com.transsion.baseui.dialog

import android.view.View
import androidx.annotation.LayoutRes
import com.tn.lib.widget.dialog.BaseDialogFragment

/**
 * A dialog showing [layoutId]; subclasses set up its views in onViewCreated.
 */
abstract class BaseDialog(@LayoutRes private val layoutId: Int) : BaseDialogFragment() {

    override fun getLayoutId(): Int = layoutId

    override fun bindView(view: View?) {
    }
}
