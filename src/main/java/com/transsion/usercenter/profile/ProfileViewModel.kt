/*
 * Backs the profile screen with three LiveData streams: user profile, new-message status and
 * latest download list. The login and profile APIs are looked up lazily through ARouter and
 * NetServiceGenerator the first time they are used. A profile fetch runs on the IO scheduler,
 * falls back to the cache on error, saves each emitted response and then publishes it. Only the
 * latest profile request stays subscribed.
 */
package com.transsion.usercenter.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.usercenter.profile.bean.ProfileInfo
import com.transsion.usercenter.profile.bean.ProfileNewMessage
import com.tn.lib.net.manager.NetServiceGenerator
import com.galviza.downloader.DownloadManagerApi
import com.galviza.loginapi.ILoginApi
import hostconfig.HostProvider
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import network.ApiCallback
import network.SchedulerProvider

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val loginApiLazy: Lazy<ILoginApi> =
        lazy { ARouter.getInstance().navigation(ILoginApi::class.java) as ILoginApi }

    /**
     * Internal so that CachedInfoFallback can compare the requested user id with the logged-in
     * user.
     */
    internal val mLoginApi: ILoginApi
        get() {
            return loginApiLazy.value
        }

    private val profileApiLazy: Lazy<ProfileApi> =
        lazy { NetServiceGenerator.getInstance().getService(ProfileApi::class.java) as ProfileApi }

    private val mProfileApi: ProfileApi
        get() {
            return profileApiLazy.value
        }

    private val profileInfoLiveData = MutableLiveData<ProfileInfo?>()

    private val newMessageLiveData = MutableLiveData<ProfileNewMessage?>()

    private val downloadListLiveData = MutableLiveData<Any?>()

    //这个是单网络请求的
    private var disposable: Disposable? = null

    //用户信息
    fun getProfileInfoLiveData(): LiveData<ProfileInfo?> {
        return profileInfoLiveData
    }

    //最新消息
    fun getNewMessageLiveData(): LiveData<ProfileNewMessage?> {
        return newMessageLiveData
    }

    //最新下载列表
    fun getDownloadList(): LiveData<Any?> {
        return downloadListLiveData
    }

    /**
     * 请求最新消息
     */
    fun fetchNewMessages() {
        mProfileApi
            .checkNewMessage(HostProvider.getHost())
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<ProfileNewMessage?>() {
                override fun onFailure(code: String?, msg: String?) {
                    // Posting null on failure lets observers clear any earlier message state.
                    newMessageLiveData.value = null
                }

                override fun onSuccess(t: ProfileNewMessage?) {
                    super.onSuccess(t)
                    newMessageLiveData.value = t
                }

            })
    }

    /**
     * Resets the message state locally without a request.
     */
    fun clearNewMessage() {
        newMessageLiveData.value = null
    }

    /**
     * 请求下载列表，从DownloadManagerApi获取
     */
    fun fetchLatestDownloadList() {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here.
        viewModelScope.launch {
            downloadListLiveData.value = DownloadManagerApi.getInstance().getLatestDownloadList()
        }
    }

    /**
     * 获取用户信息
     */
    fun fetchProfileInfo(userId: String?) {
        // Cancels a request still in flight so that an older response cannot overwrite the result
        // of this newer call.
        if (!(disposable == null || disposable?.isDisposed == true)) {
            disposable?.dispose()
        }
        // A null userId is sent as an empty string. The fallback still receives the original null,
        // and it treats both as the user's own profile.
        mProfileApi
            .getProfileInfo(userId ?: "", HostProvider.getHost())
            .subscribeOn(Schedulers.io())
            //请求失败时回退到本地缓存的用户信息
            .onErrorResumeNext(CachedInfoFallback(userId, this))
            .doOnNext(ProfileInfoSaver)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<ProfileInfo?>() {
                // Failure clears the profile to null.
                override fun onFailure(code: String?, msg: String?) {
                    profileInfoLiveData.setValue(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Keeps this subscription so that the next fetchProfileInfo call can cancel
                    // it.
                    disposable = d
                }

                override fun onSuccess(t: ProfileInfo?) {
                    super.onSuccess(t)
                    profileInfoLiveData.value = t
                }
            })
    }

}
