/*
 * Hosts ShortTvAllPlayRecordFragment in flContainer, attached from initViewModel. The other base
 * hooks are left empty. The state-view title is empty, and the status bar is transparent with
 * light font.
 */
package com.galviza.downloader.activity

import com.transsion.baseui.activity.BaseNewActivity
import com.galviza.downloader.R
import com.galviza.downloader.fragment.ShortTvAllPlayRecordFragment
import downloader.view.ShortTvAllPlayRecordBinding

class ShortTvAllPlayRecordActivity : BaseNewActivity<ShortTvAllPlayRecordBinding>() {
    override fun createViewBinding(): ShortTvAllPlayRecordBinding {
        return ShortTvAllPlayRecordBinding.inflate(layoutInflater)
    }

    override fun getStateViewTitle(): String {
        return ""
    }

    override fun initView() {

    }

    override fun initViewModel() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Replace removes any fragment already in flContainer, so a repeated call keeps one copy.
        ft.replace(R.id.flContainer, ShortTvAllPlayRecordFragment())
        // Tolerates being called after state is saved, at the risk of losing the transaction.
        ft.commitAllowingStateLoss()
    }

    override fun initListeners() {

    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun loadData() {

    }

    override fun retryRequest() {
    }
}
