/*
 * Hosts the trending screen reached through the "/trending/all" route. Before the content is
 * created, it places a TrendingFragment, built from the intent's "tabId" extra, into
 * content_layout. It uses a transparent status bar whose font is not dark by default.
 */
package com.transsion.home.trending

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseActivity
import com.transsion.home.R
import app.home.binding.ActivityTrendingBinding

@Route(path = "/trending/all")
class TrendingActivity : BaseActivity<ActivityTrendingBinding>() {

    // Filled in by ARouter from the "tabId" extra
    @Autowired
    @JvmField
    var tabId = 0

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // A missing extra gives tab 0. commitAllowingStateLoss lets the replace go through even
        // after the activity's state has been saved.
        TrendingFragment.newInstance(intent.getIntExtra("tabId", 0))
            .let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_layout, it)
                    .commitAllowingStateLoss()
            }
    }

    override fun isStatusBarDarkFontDefault() = false

    override fun isTransparentStatusBar() = true

    override fun createViewBinding(): ActivityTrendingBinding {
        return ActivityTrendingBinding.inflate(layoutInflater)
    }

}
