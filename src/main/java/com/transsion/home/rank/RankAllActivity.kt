/*
 * Hosts the full ranking screen behind the /rank/all route by placing a RankAllFragment in its
 * container, built from the intent's category and tabId extras. createViewBinding runs ARouter
 * injection before it inflates the layout.
 */
package com.transsion.home.rank

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baseui.activity.BaseActivity
import com.transsion.home.R

import app.home.binding.CommonFragmentBinding

@Route(path = "/rank/all")
class RankAllActivity : BaseActivity<CommonFragmentBinding>() {

    @JvmField
    var category: String? = null

    @JvmField
    var tabId: Int = 0

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment and a second replace would swap in a new instance; commitNow adds
        // it synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    RankAllFragment.newInstance(
                        intent.getStringExtra("category"),
                        intent.getIntExtra("tabId", 0)
                    )
                )
                .commitNow()
        }
    }

    override fun isStatusBarDarkFontDefault() = false

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun createViewBinding(): CommonFragmentBinding {
        ARouter.getInstance().inject(this)
        return CommonFragmentBinding.inflate(layoutInflater)
    }
}
