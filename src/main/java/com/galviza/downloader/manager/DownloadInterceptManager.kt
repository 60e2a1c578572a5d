package com.galviza.downloader.manager

import androidx.fragment.app.FragmentActivity
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.advertising.AdLog
import com.transsion.advertising.RoomTAdListener
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.advertising.remote.DownloadMotivationalRemoteConfig
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.user.action.share.ShareUtils
import com.galviza.downloader.R
import com.galviza.downloader.dialog.DownloadInterceptDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import toast.ToastFacade

/**
 * The "watch a video / share to download" gate. Each day the first noAdDownloadTimes downloads
 * (remote config "motivational", default 1) start at once; after that a download starts only once
 * the rewarded video has granted its reward or the subject has been shared.
 */
class DownloadInterceptManager private constructor() {

    companion object {
        private const val KEY_COUNT_DAY = "download_intercept_count_day"
        private const val KEY_COUNT = "download_intercept_count"
        private const val WATCH_AD = 1
        private const val SHARE = 2

        private val INSTANCE by lazy { DownloadInterceptManager() }

        @JvmStatic
        fun getInstance() = INSTANCE

        @JvmStatic
        fun instance() = INSTANCE

        /** Where StartDownloadHelper keeps the time of the last start request. */
        @JvmStatic
        fun getStartTimeKey() = "download_intercept_start_time"

        @JvmStatic
        fun watchAdType() = WATCH_AD

        @JvmStatic
        fun shareType() = SHARE
    }

    private val tag = DownloadMotivationalRemoteConfig.INSTANCE.shortTag

    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Downloads the server accepted today. */
    private fun todayStartCount(): Int {
        val mmkv = RoomAppMMKV.getMMKV()
        return if (mmkv.getString(KEY_COUNT_DAY, "") == today()) mmkv.getInt(KEY_COUNT, 0) else 0
    }

    private fun isFree() =
        todayStartCount() < TranAdManager.mmkv.getInt("noAdDownloadTimes", 1)

    /** Loads the rewarded video ahead when the next download will need it. */
    fun init() {
        if (!isFree()) VideoV3AdManager.INSTANCE.load()
    }

    fun intercept(activity: FragmentActivity, subject: Subject, start: () -> Unit) {
        if (isFree()) {
            start()
            return
        }
        AdLog.logDebug("DownloadInterceptManager --> intercept() --> subjectId = ${subject.subjectId}", tag)
        val dialog = DownloadInterceptDialog.newInstance()
        dialog.setClickCallback { type ->
            when (type) {
                WATCH_AD -> watchAd(dialog, start)
                // The download starts when the user comes back from the share.
                SHARE -> ShareUtils.shareContent(activity, subject.subjectId ?: "", callback = start)
            }
        }
        dialog.show(activity.supportFragmentManager, "DownloadInterceptDialog")
    }

    private fun watchAd(dialog: DownloadInterceptDialog, start: () -> Unit) {
        dialog.showLoading()
        VideoV3AdManager.INSTANCE.showAd(DownloadMotivationalRemoteConfig.INSTANCE, object : RoomTAdListener() {
            var rewarded = false

            override fun onRewarded() {
                super.onRewarded()
                rewarded = true
            }

            override fun onClosed(closeType: Int) {
                // Without the reward the dialog stays for another try.
                dialog.hideLoading()
                if (rewarded) {
                    dialog.dismissAllowingStateLoss()
                    start()
                }
            }

            override fun onShowError(code: TAdErrorCode?) {
                dialog.hideLoading()
                ToastFacade.show(R.string.str_ad_video_error_tips)
            }
        })
    }

    /** The server accepted a start request: it counts against today's free downloads. */
    fun onStartResponse() {
        val count = todayStartCount() + 1
        RoomAppMMKV.getMMKV().putString(KEY_COUNT_DAY, today())
        RoomAppMMKV.getMMKV().putInt(KEY_COUNT, count)
    }

    fun afterStartResponse() {
        init()
    }
}
