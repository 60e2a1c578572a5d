/*
 * Hosts the preference selection screen reached through the "/prefer/select" route. On first
 * creation it adds a PreferSelectFragment to its container, and that fragment receives the routed
 * flag.
 */
package com.transsion.home.prefer

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baseui.activity.BaseActivity
import com.transsion.home.R
import app.episode.FeatureGate
import app.home.binding.ActivityPreferSelectBinding

/**
 * Prefer select Page
 */
@Route(path = "/prefer/select")
class PreferSelectActivity : BaseActivity<ActivityPreferSelectBinding>() {

    /**
     * Filled from the "prefer_select_value" extra by ARouter injection. It stays false when the
     * extra is absent.
     */
    @Autowired(name = "prefer_select_value")
    @JvmField
    var preferSelect: Boolean = false

    fun showTitleBar(): Boolean = false

    override fun createViewBinding(): ActivityPreferSelectBinding {
        return ActivityPreferSelectBinding.inflate(layoutInflater)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because the fragment is built from preferSelect.
        ARouter.getInstance().inject(this)

        // After recreation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) showPreferFragment()
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        // Dark status bar icons are used only while the feature gate is off.
        return !FeatureGate.INSTANCE.isEnabled()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    fun showPreferFragment(){
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.container, PreferSelectFragment.newInstance(preferSelect))
        // This commit does not throw if the activity state was already saved, though the change
        // may then be lost.
        trans.commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
