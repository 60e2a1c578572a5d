/*
 * Shows a centered dialog for a local file that no longer exists, offering download again, delete
 * or close. Each button logs its click type under local_file_do_not_exist, sets the clicked flag
 * and dismisses. The top and bottom buttons also pass a code to clickCallback first. onDestroyView
 * logs "others" only when no button was clicked and then clears the flag. onDismiss runs
 * dismissCallback.
 */
package com.galviza.downloader.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.galviza.downloader.R
import downloader.view.CloseDialogBinding

class LocalFileErrorDialog : BaseDialog(R.layout.dialog_local_file_error) {

    var dismissCallback: (() -> Unit)? = null
    /**
     * Receives 1 from the top button and 2 from the bottom button; the close icon does not call
     * it.
     */
    private var clickCallback: ((Int) -> Unit)? = null

    fun setClickCallback(callback: (Int) -> Unit) {
        clickCallback = callback
    }

    private var binding: CloseDialogBinding? = null

    // Set once a button has reported its own click, so onDestroyView does not report "others" as well.
    private var clicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.center_DialogStyle)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = AppCompatDialog(context, theme)
        dialog.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setDimAmount(0.5f)
            val params = it.attributes ?: WindowManager.LayoutParams()
            // The width is the full screen width, while Gravity.CENTER places the window in the
            // middle vertically.
            params.width = DisplayUtil.getScreenWidth(context)
            it.setBackgroundDrawable(null)
            it.attributes = params
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners(view)
    }

    private fun bindClickListeners(view: View) {
        binding = CloseDialogBinding.bind(view).apply {
            ivClose.setOnClickListener {
                reportEvent(hashMapOf("type" to "close"))
                clicked = true
                dismissAllowingStateLoss()
            }

            // As in the other buttons, the callback runs before reportEvent, and reportEvent runs
            // before clicked is set, so this click is logged exactly once.
            btnBottom.setOnClickListener {
                // 2: delete
                clickCallback?.invoke(2)
                reportEvent(hashMapOf("type" to "delete"))
                clicked = true
                dismissAllowingStateLoss()
            }

            btnTop.setOnClickListener {
                // 1: download again
                clickCallback?.invoke(1)
                reportEvent(hashMapOf("type" to "download"))
                clicked = true
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        // The show event carries an empty parameter map; unlike the authorization dialog, nothing
        // else is triggered on show.
        LogViewWriter.reportShow(
            "local_file_do_not_exist",
            "browse", hashMapOf()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // reportEvent skips this after a button click. For any other way of closing, it logs
        // "others". Resetting the flag lets a reused instance report again.
        reportEvent(hashMapOf("type" to "others"))
        clicked = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    private fun reportEvent(map: Map<String, String>) {
        // Returns early once a button has reported, so each showing logs at most one click event.
        if (clicked) return
        LogViewWriter.reportClick("local_file_do_not_exist", "click", map)
    }

    companion object
}
