/*
 * Shows a bottom-sheet authorization prompt with a back button and an allow button, and logs how
 * it was shown and closed through LogViewWriter. show logs the browse event and notifies
 * BatteryPermissionUtils. Each button logs its own click type, sets the clicked flag and
 * dismisses. onDestroyView then tries to log "others", which the flag suppresses after a button
 * click, and clears the flag. onDismiss writes a log line and runs dismissCallback.
 */
package com.galviza.downloader.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.advertising.AdLog
import com.transsion.advertising.remote.DownloadMotivationalRemoteConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.galviza.downloader.R
import com.galviza.downloader.util.BatteryPermissionUtils
import downloader.view.AuthorizationBinding

class AuthorizationDialog : BaseDialog(R.layout.dialog_request_authorization) {

    /**
     * Runs from onDismiss on every dismissal, however the dialog closed; clickCallback runs only
     * for the allow button.
     */
    var dismissCallback: (() -> Unit)? = null
    private var clickCallback: (() -> Unit)? = null
    fun setClickCallback(callback: () -> Unit) {
        clickCallback = callback
    }

    private var binding: AuthorizationBinding? = null

    // Set once a button has reported its own click, so onDestroyView does not report "others" as well.
    private var clicked = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateDialog reads this style back through theme, so it has to be set here in
        // onCreate, before the dialog is built.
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
            // Falls back to fresh LayoutParams if the window has none, then forces the width to
            // the full screen width so the sheet spans the display.
            val params = it.attributes ?: WindowManager.LayoutParams()
            params.width = DisplayUtil.getScreenWidth(context)
            it.setBackgroundDrawable(null)
            it.attributes = params
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners(view)
    }

    private fun bindClickListeners(view: View) {
        binding = AuthorizationBinding.bind(view).apply {
            btnBack.setOnClickListener {
                reportEvent(hashMapOf("type" to "back"))
                // reportEvent runs before clicked is set, so this click is still logged and only
                // the later "others" report from onDestroyView is skipped.
                clicked = true
                dismissAllowingStateLoss()
            }

            btnAllow.setOnClickListener {
                // The caller's callback runs first, before the click is logged and the dialog is
                // dismissed.
                clickCallback?.invoke()

                reportEvent(hashMapOf("type" to "allow"))
                clicked = true
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        // Logged only when the dialog is shown through this overload, after super.show returns.
        LogViewWriter.reportShow(
            "download_authorization",
            "browse", hashMapOf("action" to "show")
        )

        BatteryPermissionUtils.onAuthorizationDialogShow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reportEvent(hashMapOf("type" to "others"))
        clicked = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The message is saved to the log file while the motivational ad config is switched on.
        AdLog.logError(
            "onDismiss -- 弹窗消失了",
            saveLog = DownloadMotivationalRemoteConfig.INSTANCE.isOff()
        )
        dismissCallback?.invoke()
    }

    fun reportEvent(map: Map<String, String>) {
        // Drops every report once a button has been clicked; because this method is public,
        // outside calls are dropped in that state too.
        if (clicked) return
        LogViewWriter.reportClick("download_authorization", "click", map)
    }

    companion object {
        fun newInstance(): AuthorizationDialog {
            return AuthorizationDialog()
        }
    }
}
