/*
 * Confirms logout: the no button just closes the dialog, while the yes button asks the login
 * service found through ARouter to log out and then closes the dialog.
 */
package com.transsion.usercenter.setting.dialog

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.usercenter.R
import com.galviza.loginapi.ILoginApi

class UserSettingLogoutDialog : BaseDialog(R.layout.user_dialog_logout) {

    companion object {
        fun newInstance(): UserSettingLogoutDialog {
            return UserSettingLogoutDialog()
        }
    }

    /**
     * Resolved lazily on the first yes tap; if ARouter returns no ILoginApi, the logout call is
     * skipped and the dialog still closes.
     */
    private val loginApi by lazy {
        ARouter.getInstance().navigation(ILoginApi::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        initButtons(v)
    }

    private fun initButtons(v: View) {
        v.findViewById<View>(R.id.btn_no)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        v.findViewById<View>(R.id.btn_yes)?.setOnClickListener {
            loginApi?.logout()
            dismissAllowingStateLoss()
        }
    }

}
