/*
 * Fetches a page of immersive short-TV data for a LiveData consumer and, on the first page, starts
 * preloading the opening episode videos. loadData runs a flow in an IO coroutine registered
 * through addJob. The flow serializes requestEntity to a JSON body, calls requestShare, and passes
 * the result to initVideoPreload and then to setData. Exceptions thrown in the flow are logged and
 * reported through setFailure.
 */
package com.transsion.postdetail.ui.fragment.preload

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.player.exo.preload.MediaSource
import com.transsion.player.exo.preload.VideoPreloadManager
import com.transsion.player.orplayer.ORPlayerPreloadManager
import com.transsion.postdetail.shorttv.config.Constants
import com.transsion.postdetail.viewmodel.ImmVideoRequestEntity
import logging.Logger2
import hg.ImmVideoApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import hostconfig.HostProvider
import converter.JsonBodyConverter
import uf.BaseDataLoader

/**
 * 沉浸式数据加载器
 */
class VideoImmersiveDataLoader(
    var requestEntity: ImmVideoRequestEntity? = null
) : BaseDataLoader<ShortTVRespData>() {

    /**
     * Created on first use, so the service is only built once loadData runs.
     */
    private val service: ImmVideoApi by lazy { NetServiceGenerator.instance.getService(ImmVideoApi::class.java) }

    override fun loadData(data: MutableLiveData<ShortTVRespData>) {


        addJob(CoroutineScope(Dispatchers.IO).launch {
            flow {
                val requestBody = JsonBodyConverter.convert(GsonUtils.toJson(requestEntity))
                // If the body cannot be built, null is emitted and no request is sent.
                if (requestBody == null) {
                    emit(null)
                } else {
                    val ret = service.requestShare(HostProvider.getHost(), requestBody)
                    // Any code other than "0" becomes a null result rather than a failure.
                    if (ret.code == "0") {
                        emit(ret.data)
                    } else {
                        emit(null)
                    }
                }
            }.flowOn(Dispatchers.IO)
                .catch {
                    Logger2.error(tag(), it.message.toString())
                    setFailure(null)
                }.collect {
                    // Preloading is awaited before setData, so the data is delivered only after
                    // the preload calls have been made.
                    initVideoPreload(it)
                    setData(it)
                }
        })

    }


    private suspend fun initVideoPreload(data: ShortTVRespData?) {
        // Preloading only happens for the first page; a null requestEntity also skips it.
        if (requestEntity?.page != "1") {
            return
        }
        val dramaBeans = data?.items
        if (dramaBeans.isNullOrEmpty()) {
            return
        }
        if (Constants.isNewPlayer()) {
            dramaBeans[0].shortTVFirstEp?.apply {
                // The new player's preload call runs on the main thread; a missing URL is passed
                // as an empty string.
                withContext(Dispatchers.Main) {
                    VideoPreloadManager.preload(
                        MediaSource(id, video?.videoAddress?.url ?: "")
                    )
                }
            }
        } else {
            runCatching {
                dramaBeans[0].shortTVFirstEp?.video?.videoAddress?.url?.let {
                    ORPlayerPreloadManager.instance.preload(it)
                }
            }
            // If there is only one item, indexing [1] throws, and runCatching swallows it so the
            // first preload still stands.
            runCatching {
                dramaBeans[1].shortTVFirstEp?.video?.videoAddress?.url?.let {
                    ORPlayerPreloadManager.instance.preload(it)
                }
            }
        }
    }


}
