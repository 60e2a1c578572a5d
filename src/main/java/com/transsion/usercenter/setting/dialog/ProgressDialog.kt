/*
 * Wraps an AlertDialog that holds a progress bar with a percentage label. The init block builds
 * the dialog, inflates the progress layout, binds the bar and makes the window transparent and
 * undimmed. show, setProgress and dismiss then act on that dialog. If the builder throws, dialog
 * and progressBar stay null, and those calls do nothing.
 */
package com.transsion.usercenter.setting.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.tn.lib.view.YuanProgressBar
import com.transsion.usercenter.R

class ProgressDialog(context: Context) {

    private var progressBar: YuanProgressBar? = null

    @JvmField
    var dialog: AlertDialog? = null

    val instance: AlertDialog?
        get() = dialog

    fun dismiss() {
        if (dialog == null) return
        // A dialog that is not showing is not dismissed, and an IllegalArgumentException from
        // dismiss is only logged.
        if (!dialog?.isShowing!!) {
            return
        }
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun bindView(v: View?) {
        progressBar = v?.findViewById(R.id.progress_bar)
        val window = dialog?.window
        if (window != null) {
            window.setDimAmount(0f)
            window.setBackgroundDrawable(null)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    fun show() {
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setProgress(progress: Int) {
        progressBar?.setProgress(progress)
        // The bar always gets the raw value, but the label changes only up to 100. For example, 45
        // shows "45%", while 120 keeps the previous label.
        if (progress <= 100) {
            progressBar?.text = "$progress%"
        }
    }

    init {
        try {
            dialog = AlertDialog.Builder(context, R.style.BaseDialogStyle).create()

            val v = LayoutInflater.from(context).inflate(R.layout.base_dialog_progress, null)
            bindView(v)
            dialog?.setView(v)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
