/*
 * Hosts the ranking list screen for the "/home/playlist" route and creates a PlayListFragment
 * once, using the label, category, recType and topIds extras of the launching intent. The status
 * bar starts transparent with light icons. updateStatusBarFont lets callers switch the icon
 * darkness later.
 */
package com.transsion.postdetail.playlist

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.transsion.baseui.activity.BaseActivity
import com.transsion.postdetail.R
import app.episode.FeatureGate
import logging.Logger2
import app.postdetail.binding.PlayListBinding

@Route(path = "/home/playlist")
class PlayListActivity : BaseActivity<PlayListBinding>() {
    @JvmField
    @Autowired(name = "category")
    var category: String? = null

    @JvmField
    @Autowired(name = "label")
    var label: String? = null

    @JvmField
    @Autowired(name = "recType")
    var recType: String? = null

    override fun createViewBinding(): PlayListBinding {
        return PlayListBinding.inflate(layoutInflater)
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        return false
    }

    override fun hasStatusBarColor() = false

    /**
     * Dark icons are applied only when they are requested and the feature gate is off. For
     * example, isDarkFont true with the gate on still gives light icons.
     */
    fun updateStatusBarFont(isDarkFont: Boolean) {
        ImmersionBar.with(this).statusBarDarkFont(
            isDarkFont && !FeatureGate.INSTANCE.isEnabled(),
        ).init()
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        Logger2.log("这是榜单页面")
        // This runs only on first creation; after recreation the restored fragment is kept rather
        // than replaced.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container, PlayListFragment.newInstance(
                        intent.getStringExtra("label"),
                        intent.getStringExtra("category"),
                        intent.getStringExtra("recType"),
                        intent.getStringExtra("topIds")
                    )
                )
                .commitNow()
        }
    }
}
