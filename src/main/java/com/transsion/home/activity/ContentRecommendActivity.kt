/*
 * Hosts the recommendation list screen that the "/recommend/list" route opens. The screen uses a
 * transparent status bar with light text and inflates its view binding. Before creation it injects
 * the route arguments and places a ContentRecommendFragment in the container.
 */
package com.transsion.home.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baseui.activity.BaseActivity
import com.transsion.home.ui.ContentRecommendFragment
import com.transsion.postdetail.R
import app.home.binding.ActivityContentRecommendBinding
import logging.Logger2

@Route(path = "/recommend/list")
class ContentRecommendActivity :
    BaseActivity<ActivityContentRecommendBinding>(){

    @JvmField
    @Autowired(name = "tabId")
    var tabId: Int = 0

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun hasStatusBarColor(): Boolean {
        return false
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        return false
    }

    override fun createViewBinding(): ActivityContentRecommendBinding {
        return ActivityContentRecommendBinding.inflate(layoutInflater)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills tabId through the route's syringe, ContentRecommendActivity$$ARouter$$Autowired.
        ARouter.getInstance().inject(this)
        Logger2.log("这是推荐页面")
        // The fragment is added only on a first start; after recreation the fragment manager
        // restores the existing fragment with its state. The fragment reads the tab straight from
        // the intent with a default of 0, which matches what injection puts in tabId.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, ContentRecommendFragment.newInstance(intent.getIntExtra("tabId", 0)))
                .commitNow()
        }
    }
}
