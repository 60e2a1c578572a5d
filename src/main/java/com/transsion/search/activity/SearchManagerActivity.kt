/*
 * Hosts the search fragment in searchContainer. It is reached through the ARouter route or through
 * launch, which puts the type extra on the intent. The other base-class hooks are empty, and the
 * no-network view is turned off.
 */
package com.transsion.search.activity

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseNewActivity
import com.transsion.search.R
import com.transsion.search.fragment.SearchSubjectFragment
import databinding.ShortTvSearchActivityBinding

/** The search page (route /search/activity/search_manager): hosts SearchSubjectFragment. */
@Route(path = "/search/activity/search_manager")
class SearchManagerActivity : BaseNewActivity<ShortTvSearchActivityBinding>() {

    companion object {
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, SearchManagerActivity::class.java).putExtra("type", type)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun createViewBinding() = ShortTvSearchActivityBinding.inflate(layoutInflater)

    override fun initViewModel() {
        // Adds the fragment only when the container is empty, so the instance restored after
        // recreation is kept instead of stacked.
        if (supportFragmentManager.findFragmentById(R.id.searchContainer) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.searchContainer, SearchSubjectFragment()).commitAllowingStateLoss()
        }
    }

    override fun initListeners() {}

    override fun initView() {}

    override fun loadData() {}

    override fun getStateViewTitle() = ""

    override fun retryRequest() {}

    override fun shouldShowNoNetworkView() = false
}
