/*
 * Sends one start request for a batch of download records and marks them as started once the
 * server answers. Records already started, or without a usable resource id, are not added to the
 * request body; the rest are added and flagged as requested. The send time is stored under the
 * interceptor's start-time key. After a response, the interceptor is notified, flagged records get
 * subtitleStarted set to 1, and three seconds later the interceptor is notified again.
 */
package com.galviza.downloader.manager

import api.DownloadService
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.galviza.downloader.bean.StartRequestBean
import com.galviza.downloader.bean.StartlDownloadBean
import hostconfig.HostProvider
import converter.JsonBodyConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class StartDownloadHelper {
    private val tag = "StartDownloadHelper"
    /**
     * Built on first use by the shared service generator, then reused for every call.
     */
    private val mService by lazy { NetServiceGenerator.getInstance().getService(DownloadService::class.java) }

    private fun getService(): DownloadService {
        return mService
    }

    fun startDownloadResource(beanList: List<DownloadBean>?) {
        // The work runs in a new IO-dispatcher scope, so the caller returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            val newlist = mutableListOf<StartlDownloadBean>()
            if (!beanList.isNullOrEmpty()) {
                for (mDownloadBean in beanList) {
                    // A value of 1 means an earlier response was handled; the record is still
                    // flagged so the marking loop treats it as requested.
                    if (mDownloadBean.subtitleStarted == 1) {
                        Logger.warn(tag, "onStartDownload，is started, do not try again, name =  ${mDownloadBean.name}, subjectId = ${mDownloadBean.subjectId}")
                        mDownloadBean.isStartRequested = true
                        continue
                    }
                    // A missing id, or one starting with "http", is skipped and left unflagged.
                    if (mDownloadBean.resourceId.isNullOrEmpty() || mDownloadBean.resourceId?.startsWith("http") == true) {
                        Logger.info(tag, "onStartDownload fail， has no resourceId, name = ${mDownloadBean.name}")
                        continue
                    }
                    newlist.add(
                        StartlDownloadBean(
                            mDownloadBean.subjectId,
                            mDownloadBean.resourceId,
                            mDownloadBean.epse
                        )
                    )
                    mDownloadBean.isStartRequested = true
                    Logger.info(
                        tag,
                        "onStartDownload, name =  ${mDownloadBean.name}, subjectId = ${mDownloadBean.subjectId}" +
                                ",resourceId = ${mDownloadBean.resourceId}" +
                                ",episode = ${mDownloadBean.epse}"
                    )
                }
            }
            // Cold flow: the timestamp write and the network call run only when collect is called
            // below.
            flow {
                RoomAppMMKV.getMMKV().putLong(
                    DownloadInterceptManager.getStartTimeKey(),
                    System.currentTimeMillis()
                )
                emit(
                    getService().startDownload(
                        HostProvider.getHost(),
                        JsonBodyConverter.convert(GsonUtils.toJson(StartRequestBean(newlist)))
                    ).data
                )
            }.catch { throwable ->
                val error = throwable.message ?: ""
                // On failure collect never runs, so no record gets subtitleStarted set, though
                // isStartRequested stays set.
                Logger.error(tag, error, throwable)
            }.collect {
                DownloadInterceptManager.getInstance().onStartResponse()
                // Marks only the records flagged in the first loop, including those already
                // started.
                beanList?.forEach { it1 ->
                    if (it1.isStartRequested) {
                        it1.subtitleStarted = 1
                    }
                }
                // The second interceptor callback runs three seconds after the first.
                delay(3000)
                DownloadInterceptManager.getInstance().afterStartResponse()
            }
        }
    }
}
