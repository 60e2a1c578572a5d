/*
 * Shows one user's nickname in an editable field and sends a changed one to
 * ProfileEditApi.updateProfile. The user comes from the "user" argument that create() sets, or
 * else from the login service. The host activity calls checkBack or checkEditSubmit on leaving,
 * and both compare the trimmed field with the stored nickname. confirmSubmit finishes the activity
 * only after a successful response.
 */
package com.transsion.usercenter.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import api.ProfileEditApi
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.loginapi.ILoginApi
import com.galviza.loginapi.bean.UserInfo
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.usercenter.R
import com.transsion.usercenter.profile.ProfileInfoSaver
import com.transsion.usercenter.profile.bean.ProfileInfo
import converter.JsonBodyConverter
import hostconfig.HostProvider
import network.ApiCallback
import network.SchedulerProvider
import toast.ToastFacade

/**
 * The edit-profile form of ProfileEditCenterActivity. "Done" saves the nickname on the server and
 * caches the saved profile; leaving with unsaved changes asks whether to save them first.
 */
class ProfileEditCenterFragment : Fragment() {

    private var user: UserInfo? = null
    private var nicknameView: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened by route (from Flutter) there is no "user" extra: the signed-in user is edited.
        user = arguments?.getSerializable(ARG_USER) as? UserInfo
            ?: ARouter.getInstance().navigation(ILoginApi::class.java).getUserInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.profile_edit_center_fragment, container, false)
        nicknameView = view.findViewById<EditText>(R.id.et_nickname).apply { setText(user?.nickname) }
        return view
    }

    private fun nickname() = nicknameView?.text?.toString()?.trim().orEmpty()

    /**
     * Compares the trimmed text with the stored nickname, with null counting as empty. A stored
     * "Ann" and a typed " Ann " is not an edit, so leaving needs no dialog.
     */
    private fun isEdited() = nickname() != user?.nickname.orEmpty()

    /** Leaves at once when nothing changed; otherwise asks to save ([confirmSubmit]) or discard. */
    fun checkEditSubmit(isBack: Boolean) {
        // A fragment no longer attached has no activity to finish, so nothing happens.
        val activity = activity ?: return
        if (!isEdited()) {
            activity.finish()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(R.string.profile_edit_save_tips)
            .setPositiveButton(R.string.profile_edit_save) { _, _ -> confirmSubmit() }
            .setNegativeButton(R.string.profile_edit_discard) { _, _ -> activity.finish() }
            .show()
    }

    fun checkBack() {
        checkEditSubmit(true)
    }

    /** Saves the form; the screen closes once the server has taken it. */
    fun confirmSubmit() {
        val nickname = nickname()
        // An empty or all-blank nickname is refused with the hint toast, and nothing is sent.
        if (nickname.isEmpty()) {
            ToastFacade.show(R.string.profile_nickname_hint)
            return
        }
        val body = JsonObject().apply {
            addProperty("userId", user?.userId)
            addProperty("nickname", nickname)
        }
        // ProfileInfoSaver is handed each response before the subscriber runs.
        NetServiceGenerator.instance.getService(ProfileEditApi::class.java)
            .updateProfile(HostProvider.getHost(), JsonBodyConverter.convert(body.toString())!!)
            .doOnNext(ProfileInfoSaver)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<ProfileInfo>() {
                override fun onSuccess(data: ProfileInfo?) {
                    // Keeps the user object in step with the server's nickname, so isEdited() now
                    // compares against what was saved.
                    user?.nickname = data?.nickname
                    ToastFacade.show(R.string.profile_edit_saved)
                    activity?.finish()
                }

                override fun onFailure(code: String?, msg: String?) {
                    // On failure the activity stays open with the typed nickname, so the user can
                    // try again.
                    ToastFacade.showText(msg)
                }
            })
    }

    companion object {
        private const val ARG_USER = "user"

        /**
         * A null user still sets the argument, and onCreate then falls back to the login service.
         */
        fun create(user: UserInfo?) = ProfileEditCenterFragment().apply {
            arguments = bundleOf(ARG_USER to user)
        }
    }
}
