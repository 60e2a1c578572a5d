/*
 * Shows a bottom-sheet confirmation for clearing download history. showDialog stores the clear-all
 * flag and the confirm callback before showing. onViewCreated then reads them to label the confirm
 * button and wire it up. Cancel only dismisses.
 */
package com.galviza.downloader.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.galviza.downloader.R
import downloader.view.ClearHistoryBinding

class ClearHistoryDialog : BaseDialog(R.layout.download_clear_history_dialog_layout) {

    private var confirmCallback: (() -> Unit)? = null

    private var clearAll = false
    private var binding: ClearHistoryBinding? = null

    /**
     * Use this instead of show: a plain show() leaves clearAll false and confirmCallback null, so
     * the button gets the plain clear label and confirming only dismisses.
     */
    fun showDialog(manager: FragmentManager, tag: String?,clearAll:Boolean, callback: () -> Unit) {
        this.clearAll = clearAll
        confirmCallback = callback
        show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.transsion.baseui.R.style.BottomDialogTheme)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = BottomSheetDialog(context, theme).apply {
            window?.setWindowAnimations(com.transsion.baseui.R.style.BaseBottomDialogAnimation)
        }
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setDimAmount(0.5f)
            // The same window setup as the authorization sheet: bottom gravity, half dim, full
            // screen width and no window background.
            val params = it.attributes ?: WindowManager.LayoutParams()
            params.width = DisplayUtil.getScreenWidth(context)
            it.setBackgroundDrawable(null)
            it.attributes = params
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ClearHistoryBinding.bind(view).apply {
            btnCancel?.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // For example, showDialog(..., clearAll = true, ...) labels the button with
            // clear_all_history, and false labels it with clear.
            tvConfirm?.text = if(clearAll) getString(R.string.clear_all_history) else  getString(R.string.clear)
            tvConfirm?.setOnClickListener {
                // The callback runs first, and the dialog then dismisses with state loss allowed,
                // so it closes even after the host's state has been saved.
                confirmCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

}
