/*
 * Hosts the group picker fragment and passes it three intent extras. Missing extras default to
 * type 0, an empty groupId and sourceType 0. The other base-class hooks are empty, and the
 * no-network view is turned off.
 */
package com.transsion.search.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseNewActivity
import com.transsion.search.R
import com.transsion.search.fragment.GroupRecommendFragment
import databinding.ShortTvSearchActivityBinding

/**
 * Picks the group of a post (route /search/activity/group_recommend): hosts
 * GroupRecommendFragment with the extras type, groupId (the group chosen before) and sourceType.
 */
@Route(path = "/search/activity/group_recommend")
class GroupRecommendActivity : BaseNewActivity<ShortTvSearchActivityBinding>() {

    override fun createViewBinding() = ShortTvSearchActivityBinding.inflate(layoutInflater)

    override fun initViewModel() {
        // After recreation the FragmentManager restores the fragment, and this check stops a
        // second one from being added on top.
        if (supportFragmentManager.findFragmentById(R.id.searchContainer) == null) {
            val fragment = GroupRecommendFragment.newInstance(
                intent.getIntExtra("type", 0), intent.getStringExtra("groupId") ?: "", intent.getIntExtra("sourceType", 0)
            )
            // Unlike commit, commitAllowingStateLoss does not throw after the state is saved, but
            // the change can then be lost.
            supportFragmentManager.beginTransaction().replace(R.id.searchContainer, fragment).commitAllowingStateLoss()
        }
    }

    override fun initListeners() {}

    override fun initView() {}

    override fun loadData() {}

    override fun getStateViewTitle() = ""

    override fun retryRequest() {}

    override fun shouldShowNoNetworkView() = false
}
