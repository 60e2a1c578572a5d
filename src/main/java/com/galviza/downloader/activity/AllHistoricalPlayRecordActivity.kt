/*
 * Hosts the full play-record list by placing a ShortTvAllPlayRecordFragment into the
 * historicalRoot container once the activity has been created. The base-class hooks for views,
 * view model, listeners and loading are left empty, so the fragment does all the work. The status
 * bar is transparent, and its font is dark only when FeatureGate reports disabled.
 */
package com.galviza.downloader.activity

import app.episode.FeatureGate
import com.transsion.baseui.activity.BaseNewActivity
import com.galviza.downloader.R
import com.galviza.downloader.fragment.ShortTvAllPlayRecordFragment
import downloader.view.AllHistoricalPlayRecordBinding

class AllHistoricalPlayRecordActivity : BaseNewActivity<AllHistoricalPlayRecordBinding>() {
    override fun createViewBinding(): AllHistoricalPlayRecordBinding {
        return AllHistoricalPlayRecordBinding.inflate(layoutInflater)
    }

    override fun getStateViewTitle(): String {
        return "My Files"
    }

    override fun initView() {
    }

    override fun initViewModel() {

    }

    override fun initListeners() {
    }

    /**
     * Opts out of the base class's no-network view, so network state is left to the fragment.
     */
    override fun shouldShowNoNetworkView() = false

    override fun isStatusBarDarkFont(): Boolean {
        return !FeatureGate.INSTANCE.isEnabled()
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun loadData() {
    }

    override fun retryRequest() {

    }

    override fun onPostCreate() {
        super.onPostCreate()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Replace swaps out any fragment already in the container, so a restored instance is not
        // stacked with a second copy.
        ft.replace(R.id.historicalRoot, ShortTvAllPlayRecordFragment())
        // Does not throw if state was already saved, but the transaction may then be lost on
        // restore.
        ft.commitAllowingStateLoss()
    }
}
