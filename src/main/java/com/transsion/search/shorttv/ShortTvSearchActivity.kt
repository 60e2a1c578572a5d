/*
 * Search screen with a transparent status bar that turns off the no-network view. It does its work
 * in initViewModel: it reads the SearchKey extra set by the router provider and places
 * ShortTvSearchFragment in searchContainer.
 */
package com.transsion.search.shorttv

import com.transsion.baseui.activity.BaseNewActivity
import com.transsion.search.R

import databinding.ShortTvSearchActivityBinding

class ShortTvSearchActivity : BaseNewActivity<ShortTvSearchActivityBinding>() {

    override fun createViewBinding(): ShortTvSearchActivityBinding {
        return ShortTvSearchActivityBinding.inflate(layoutInflater)
    }

    override fun loadData() {
    }

    override fun initView() {

    }

    override fun initListeners() {
    }

    override fun retryRequest() {
    }

    override fun getStateViewTitle(): String {
        return ""
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun shouldShowNoNetworkView(): Boolean {
        return false
    }

    override fun initViewModel() {
        val intent = getIntent()
        // This is null when the caller passed an empty key, and it goes on to newInstance
        // unchanged.
        val key = intent?.getStringExtra("SearchKey")
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace swaps out any fragment already in the container, so a repeated call does not
        // stack fragments.
        beginTransaction.replace(R.id.searchContainer, ShortTvSearchFragment.newInstance(key))
        // This commits even after the activity state is saved, but the change may be lost on
        // restore.
        beginTransaction.commitAllowingStateLoss()
    }
}
