/*
 * Lets the user enter an 8-character invitation code, pre-filled with the one IFissionProvider
 * reports, and submits it through FissionInvitationViewModel when the network is connected. The
 * submit button's selected state tracks whether the text is exactly 8 characters, and the length
 * is checked again on click, so shorter or longer input is silently ignored. The view model's
 * inviteObservable drives the result: code "0" shows a success toast, sets RESULT_OK and closes
 * the screen, and any other code shows an error toast.
 */
package com.transsion.fission

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.baseui.activity.BaseActivity
import com.transsion.fissionapi.IFissionProvider
import databinding.FissionInvitationBinding
import app.episode.FeatureGate
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import toast.ToastFacade
import ui.ViewRadiusUtil

@Route(path = "/fission/invitation_code")
class FissionInvitationCodeActivity : BaseActivity<FissionInvitationBinding>() {

    private val viewModel by viewModels<FissionInvitationViewModel>()

    /**
     * Resolved through ARouter on first use; the safe call below leaves the field empty when no
     * provider is found.
     */
    private val fissionProvider by lazy {
        ARouter.getInstance().navigation(IFissionProvider::class.java)
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onSubmitClick(view: View) {
        val invitationCode = binding.etInvitationCode.text?.toString() ?: return
        if (invitationCode.length == 8) {
            requestInvitation(invitationCode)
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        binding.titleLayout.apply {
            setTitleText(getString(R.string.fission_invitation_code))
            setLeftOnclick {
                onBackClick(it)
            }
        }
        binding.etInvitationCode.apply {
            setText(fissionProvider?.getInvitationCode())
            ViewRadiusUtil.setRadius(this, ConvertUtils.dp2px(4f))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Keep this length rule in step with onSubmitClick, which refuses anything but
                    // 8 characters.
                    binding.btnSubmit.isSelected = s?.length == 8
                }
            })
        }
        binding.btnSubmit.setOnClickListener {
            onSubmitClick(it)
        }
        initViewModel()
    }

    private fun requestInvitation(invitationCode: String) {
        // Without a connection, no request is made and only a network error toast appears.
        if (NetworkInfoUtil.isNetworkConnected(this)) {
            viewModel.submitInviteCode(invitationCode)
        } else {
            ToastFacade.show(com.transsion.baseui.R.string.base_net_err)
        }
    }

    private fun initViewModel() {
        viewModel.inviteObservable.observe(this) {
            // A null emission is skipped, with no toast and no finish.
            it ?: return@observe
            if (it.code == "0") {
                ToastFacade.show(R.string.fission_invitation_success)
                setResult(RESULT_OK)
                finish()
            } else {
                ToastFacade.show(R.string.fission_invitation_err)
            }
        }
    }

    override fun isTransparentStatusBar() = true

    override fun isStatusBarDarkFontDefault(): Boolean {
        val isDarkMode = RoomAppMMKV.getMMKV().getBoolean("dark_mode_follow_sys", true)
        // Dark status bar text is used only when the stored preference, which defaults to true, is
        // set and FeatureGate is off.
        return isDarkMode && !FeatureGate.INSTANCE.isEnabled()
    }

    override fun createViewBinding(): FissionInvitationBinding {
        return FissionInvitationBinding.inflate(layoutInflater)
    }
}
