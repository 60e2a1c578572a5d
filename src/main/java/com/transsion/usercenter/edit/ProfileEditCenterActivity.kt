/*
 * Hosts the profile editing screen. The activity reads an optional user from its intent, attaches
 * or reuses a ProfileEditCenterFragment in fl_content, and routes the title bar's back and done
 * buttons and the system back key to that fragment. Because profileEditFragment is lateinit,
 * setupViews must run in onCreate before any of those handlers fire.
 */
package com.transsion.usercenter.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseActivity
import com.transsion.usercenter.R
import com.galviza.loginapi.bean.UserInfo
import binding.ProfileEditCenterBinding
import extensions.ViewUtils

@Route(path = "/profile/edit_center")
class ProfileEditCenterActivity : BaseActivity<ProfileEditCenterBinding>() {
    private lateinit var profileEditFragment: ProfileEditCenterFragment

    companion object{
        fun start(context: Context,user: UserInfo?){
            val intent = Intent(context,ProfileEditCenterActivity::class.java)
            // The "user" extra is added only when a user is given, so the screen can open with
            // none.
            user?.let {
                intent.putExtra("user",it)
            }
            // This flag lets a non-activity context, such as the application, start the screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun isStatusBarDarkFontDefault(): Boolean = false

    override fun isTransparentStatusBar(): Boolean = true

    override fun createViewBinding() = ProfileEditCenterBinding.inflate(layoutInflater)

    private fun prepare() {

    }

    // The fragment decides whether leaving needs a confirmation first
    override fun onBackPressed() {
        profileEditFragment.checkEditSubmit(true)
    }

    private fun setupViews() {
        // Yields null when the extra is missing or is not a UserInfo, and the fragment is then
        // created without a user.
        val user = intent.getSerializableExtra("user") as? UserInfo
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added a second time.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_content) as? ProfileEditCenterFragment
        if (restored != null) profileEditFragment = restored
        else supportFragmentManager.beginTransaction().also {
            profileEditFragment = ProfileEditCenterFragment.create(user)
            it.add(R.id.fl_content,profileEditFragment)
        }.commitAllowingStateLoss()
        binding.titleLayout.apply {
            setLeftOnclick {
                // The title's back button calls checkBack, which differs from the system back
                // key's checkEditSubmit(true).
                profileEditFragment.checkBack()
            }
            setRightView(getString(com.transsion.publish.R.string.profile_empty_done), ContextCompat.getColor(context, com.tn.lib.widget.R.color.novel_brand)){
                profileEditFragment.confirmSubmit()
            }
            setTitleText(getString(R.string.profile_edit_profile))
        }
        ViewUtils.hide(binding.loadView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepare()
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
