/*
 * Shows a centered, full-width dialog that asks the user to allow notifications. The "later"
 * button only closes it. The "allow" button finds the host Activity from the fragment's context,
 * passes it to NoticePermissionUtils.requestPermission and then closes the dialog. The window is
 * sized in onStart, and the views are wired in onViewCreated.
 */
package app.notification

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ConvertUtils
import com.transsion.baseui.util.setRoundCorners
import com.transsion.push.R
import com.transsion.push.notification.NoticePermissionUtils

class NoticePermissionDialog : DialogFragment() {

    fun dismissDialog() {
        dismiss()
    }

    fun requestNoticePermission() {
        // The dialog's context is either the activity itself or a wrapper around it
        val hostActivity = when (val ctx = context) {
            is Activity -> ctx
            is ContextWrapper -> ctx.baseContext as Activity
            else -> null
        }
        // If the context is neither an Activity nor a ContextWrapper, no permission request is
        // made, but the dialog is still dismissed below.
        hostActivity?.let {
            NoticePermissionUtils.requestPermission(it)
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.push_dialog_notice_permission, container, false)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after the dialog and its window exist. The transparent background
        // lets the rounded content corners show against the screen.
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawableResource(com.tn.lib.widget.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 8dp corner radius is converted to pixels for the current screen density before
        // rounding.
        view.findViewById<View>(R.id.cl_content).setRoundCorners(ConvertUtils.dp2px(8f).toFloat())
        view.findViewById<TextView>(R.id.tv_later).let { textView ->
            textView.setRoundCorners(ConvertUtils.dp2px(8f).toFloat())
            textView.setOnClickListener { dismissDialog() }
        }

        view.findViewById<TextView>(R.id.tv_allow).setOnClickListener { requestNoticePermission() }
    }
}
