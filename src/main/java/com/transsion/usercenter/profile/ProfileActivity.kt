package com.transsion.usercenter.profile

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseActivity
import com.transsion.usercenter.R
import com.transsion.usercenter.databinding.ActivityProfileBinding

/**
 * The user's profile page: hosts the Flutter "/profile" page of the Me tab, which loads the profile
 * itself (the route's extras "userInfo" and "userId" are not read here).
 */
@Route(path = "/profile/user_center")
class ProfileActivity : BaseActivity<ActivityProfileBinding>() {

    override fun createViewBinding() = ActivityProfileBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.profile_container, FlutterProfileFragment.newInstance())
                .commitNow()
        }
    }
}
