/*
 * Fetches a page of recommended apps from the app-center API on demand and posts the outcome
 * through one LiveData. Success posts code 0 with the returned rankings. Failure posts the server
 * code parsed as an int, or -1 when it is missing or not a number, with no data.
 */
package com.transsion.commercialization.belnodex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.LoginEmailApi
import com.tn.lib.net.manager.NetServiceGenerator
import hostconfig.HostProvider
import network.ApiCallback
import network.SchedulerProvider

/** Pages of recommended apps from the app center; a failed page is posted with its code (not 0). */
class BelnoDexViewModel : ViewModel() {

    private val recommendLiveData = MutableLiveData<BelnoDexDto?>()

    fun getRecommendLiveData(): LiveData<BelnoDexDto?> = recommendLiveData

    fun loadRecommendData(page: Int) {
        NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
            .getRecommendApps(HostProvider.getHost(), page)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<BelnoDexDto>() {
                override fun onSuccess(data: BelnoDexDto?) {
                    // The response's own code is replaced by 0, and a null body still posts code 0
                    // with null data.
                    recommendLiveData.value = BelnoDexDto(0, data?.data)
                }

                override fun onFailure(code: String?, msg: String?) {
                    // Example: a code of "abc" or null becomes -1.
                    recommendLiveData.value = BelnoDexDto(code?.toIntOrNull() ?: -1, null)
                }
            })
    }
}
