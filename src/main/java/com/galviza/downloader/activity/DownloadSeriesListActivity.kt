/*
 * Shows the downloads of one series, opened through the "/download/series_list" route. onCreate
 * first injects the routed extras so seriesName is set. It then runs the base setup. On a fresh
 * start it attaches a DownloadPanelFragment built for the SERIES page type. Last, it titles the
 * bar with the series name.
 */
package com.galviza.downloader.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tn.lib.widget.R.color
import com.transsion.baseui.activity.BaseActivity
import com.galviza.downloader.R
import com.galviza.downloader.api.DownloadPageType
import com.galviza.downloader.fragment.DownloadPanelFragment
import app.episode.FeatureGate
import downloader.view.DownloadSeriesListBinding

@Route(path = "/download/series_list")
class DownloadSeriesListActivity : BaseActivity<DownloadSeriesListBinding>() {

    // Filled from the "extra_name" extra by the ARouter syringe.
    @JvmField
    var seriesName: String? = null

    override fun hasStatusBarColor(): Boolean {
        return false
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        return !FeatureGate.INSTANCE.isEnabled()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return color.text_01
    }

    override fun createViewBinding(): DownloadSeriesListBinding {
        return DownloadSeriesListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before seriesName is read below; without it the title always falls back to
        // empty.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // duplicate it.
        if (savedInstanceState == null) {
            val f = supportFragmentManager.beginTransaction()
            // Only the enum ordinal is passed, so reordering DownloadPageType changes what the
            // fragment receives.
            f.replace(R.id.container, DownloadPanelFragment.newInstance(DownloadPageType.SERIES.ordinal))
            // Runs synchronously, so the fragment is attached before onCreate returns.
            f.commitNow()
        }

        binding.titleLayout.setTitleText(seriesName ?: "")
    }
}
