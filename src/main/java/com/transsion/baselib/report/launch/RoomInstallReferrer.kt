package com.transsion.baselib.report.launch

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.transsion.baselib.helper.ReferrerBean
import logging.Logger2
import track.ReportBuilder

/**
 * The Play Store install referrer: which link brought the install (utm_source, utm_content).
 */
object RoomInstallReferrer {

    private const val TAG = "RoomInstallReferrer"
    private const val KEY_FETCHED = "install_referrer_fetched"

    interface ReferrerCallback {
        fun onResolved(referrer: ReferrerBean)
    }

    /**
     * Asks the Play Store for the referrer; the callback gets it once the store answers. The store
     * keeps the same referrer for the whole install, so it is read (and its link opened) only once.
     */
    fun fetchReferrer(context: Context, callback: ReferrerCallback) {
        if (RoomAppMMKV.getMMKV().getBoolean(KEY_FETCHED, false)) return
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                    Logger2.log(TAG, "install referrer unavailable: $responseCode")
                    reportReferrer(context, "unavailable", null)
                    client.endConnection()
                    return
                }
                val referrer = try {
                    client.installReferrer.installReferrer
                } catch (e: RemoteException) {
                    Logger2.log(TAG, "install referrer read failed: ${e.message}")
                    client.endConnection()
                    return
                }
                client.endConnection()
                RoomAppMMKV.getMMKV().putBoolean(KEY_FETCHED, true)
                val bean = ReferrerBean.parse(referrer)
                reportReferrer(context, referrer ?: "", bean)
                callback.onResolved(bean)
            }

            override fun onInstallReferrerServiceDisconnected() {
                Logger2.log(TAG, "install referrer service disconnected")
            }
        })
    }

    /** Sends the referrer (or why there is none) to the analytics. */
    fun reportReferrer(context: Context, referrer: String, bean: ReferrerBean?) {
        val params = Bundle()
        params.putString("referrer", referrer)
        params.putString("utm_source", bean?.utmSource)
        params.putString("utm_content", bean?.utmContent)
        params.putString("package", context.packageName)
        ReportBuilder("install_referrer").params(params, null).send()
    }
}
