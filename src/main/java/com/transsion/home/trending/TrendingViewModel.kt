/*
 * Loads the ranking tab group for the trending page and publishes it on rankLiveData. It posts the
 * JSON copy kept in HomeMMKV first, then the network result. Each source is posted only when its
 * group has ranks. When both qualify, the network group is posted second and so replaces the
 * cached one.
 */
package com.transsion.home.trending

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.TrendingApi
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.operate.data.HomeRankGroup as RankGroup
import com.transsion.home.utils.HomeMMKV
import kotlinx.coroutines.launch

class TrendingViewModel : ViewModel() {

    private val api = NetServiceGenerator.getInstance().getService(TrendingApi::class.java)

    val rankLiveData = MutableLiveData<RankGroup>()

    fun getTrendingTab(pageId: String, tabId: Int) {
        viewModelScope.launch {
            try {
                // When nothing is stored, the blank check below skips parsing.
                val cachedRankGroup = HomeMMKV.getMMKV().getString(
                    "key_home_trending_tab_json", ""
                ) ?: ""
                val cachedVersion =
                    HomeMMKV.getMMKV().getString("key_home_trending_tab_version", "")
                if (cachedRankGroup.isNotBlank()) {
                    // A malformed cached string throws inside the try. The network request is then
                    // skipped as well and the catch runs.
                    val rankGroup = GsonUtils.fromJson(cachedRankGroup, RankGroup::class.java)
                    if (!rankGroup.ranks.isNullOrEmpty()) {
                        rankGroup.ranks = rankGroup.ranks
                        rankLiveData.postValue(rankGroup)
                    }
                }

                val tabGroup = api.getRankTabs(
                    tabId = tabId
                )

                if (tabGroup.data != null && !tabGroup.data?.ranks.isNullOrEmpty()) {
                    rankLiveData.postValue(tabGroup.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Null is posted only while the LiveData holds no value yet, so a group that was
                // already delivered stays in place.
                if (rankLiveData.value == null) {
                    rankLiveData.postValue(null)
                }
            }
        }
    }
}
