/*
 * Shows the profile editing screen and asks for a transparent status bar. It supplies its view
 * binding through createViewBinding, and onCreate fits the root view to the status bar after the
 * base setup runs. The publish service and the model are lazy, so neither is built until first
 * access.
 */
package com.transsion.usercenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baseui.activity.BaseActivity
import com.transsion.publish.api.IPublishApi
import databinding.ActivityProfileEditBinding
import extensions.ViewUtils

class ProfileEditActivity : BaseActivity<ActivityProfileEditBinding>() {
    /**
     * ARouter resolves the IPublishApi implementation only when this property is first read.
     */
    private val publishApi by lazy {
        ARouter
            .getInstance()
            .navigation(IPublishApi::class.java)
    }

    private val model by lazy {
        ProfileEditActivityModel()
    }

    private var nickName: String? = ""
    private var signature: String? = ""
    private var location: String? = ""
    private var school: String? = ""
    private var birthday: String? = "2020-06-15"

    companion object {}

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun createViewBinding(): ActivityProfileEditBinding = ActivityProfileEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.fitStatusBar(binding.root)
    }
}
