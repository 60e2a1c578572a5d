/*
 * Turns download lifecycle callbacks into "Download" events with a status code, task fields and
 * per-task session stats. Each callback fetches or creates the task's DownloadReportInfo in
 * sessions, updates it, fills a string map and ends in addTaskFields, which sends the map via
 * LogManager.logEvent. Sessions survive pauses and errors so counts and total time accumulate, and
 * are dropped after completion or removal. Statuses: 1 start, 2 resume, 4 pause, 5 removed, 6
 * error, 7 completed.
 */
package downloadreport

import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListener
import com.transsion.base.download.listener.DownloadListenerAdapter
import java.util.HashMap

object DownloadReporter {
    // 下载统计数据对象缓存 Key taskId
    // value 下载统计数据,自成功起被删除
    private val sessions = HashMap<String, DownloadReportInfo>()

    // />-------------------------------------------------------------------- log function --------------------------------------------------------------------

    fun register() {
        val listener: DownloadListener = ReportListener()
        BaseDownloadManager.addListener(listener)
    }

    private class ReportListener : DownloadListenerAdapter() {

        override fun onDownloading(bean: DownloadTaskBean) {
            // progress is not need
        }

        override fun onStart(bean: DownloadTaskBean) {
            // A start with bytes already on disk is a resume. Both open the session that the
            // pause, success and error stats measure from.
            if (bean.progress > 0) return onResume(bean)
            // For a new session only the start time is set; sessionStartProgress stays 0, so the
            // first session_size counts from byte zero.
            getOrCreateSession(bean).sessionStartTime = System.currentTimeMillis()
            // 下载开始
            val params = HashMap<String, String>()
            params["status"] = "1"
            addTaskFields(bean, params)
        }

        fun onResume(bean: DownloadTaskBean) {
            // 下载继续
            val sessionInfo = getOrCreateSession(bean)
            sessionInfo.sessionStartTime = System.currentTimeMillis()
            // Later pause, error or completion stats measure from this point, e.g. resuming at
            // 5,000 bytes and pausing at 8,000 gives session_size 3,000.
            sessionInfo.sessionStartProgress = bean.progress
            val params = HashMap<String, String>()
            params["status"] = "2"
            addTaskFields(bean, params)
        }

        override fun onPause(bean: DownloadTaskBean) {
            // 下载暂停
            val sessionInfo = getOrCreateSession(bean)
            // Counted before the stats are added, so the first pause reports pause_times 1.
            sessionInfo.pauseTimes++

            val params = HashMap<String, String>()
            params["status"] = "4"
            // Stats must go in before addTaskFields, because that call sends the event and keys
            // added afterwards would be lost.
            addSessionStats(params, sessionInfo, bean)
            addTaskFields(bean, params)
        }

        override fun onCompleted(bean: DownloadTaskBean) {
            // 下载完成
            val sessionInfo = getOrCreateSession(bean)

            val params = HashMap<String, String>()
            params["status"] = "7"
            addSessionStats(params, sessionInfo, bean)
            addTaskFields(bean, params)
            // Removed after sending, so the completion event still carries the accumulated counts.
            sessions.remove(bean.taskId)
        }

        override fun onError(bean: DownloadTaskBean, e: DownloadException?) {
            // 下载失败
            val sessionInfo = getOrCreateSession(bean)
            // The session is kept after an error, so a retry keeps adding to the same fail and
            // pause counts.
            sessionInfo.failTimes++

            val params = HashMap<String, String>()
            params["status"] = "6"
            // A null exception, code or message yields an empty string, so both keys are always
            // present.
            params["error_code"] = e?.code?.toString() ?: ""
            params["error_msg"] = e?.message ?: ""
            addSessionStats(params, sessionInfo, bean)
            addTaskFields(bean, params)
        }

        override fun onRemoved(bean: DownloadTaskBean) {
            // 下载取消
            val sessionInfo = getOrCreateSession(bean)

            val params = HashMap<String, String>()
            params["status"] = "5"
            addSessionStats(params, sessionInfo, bean)
            addTaskFields(bean, params)
            sessions.remove(bean.taskId)
        }
    }


    // />-------------------------------------------------------------------- function --------------------------------------------------------------------

    private fun addTaskFields(downloadBean: DownloadTaskBean, params: HashMap<String, String>) {
        params["url"] = downloadBean.url
        params["task_id"] = downloadBean.taskId
        params["size"] = downloadBean.size.toString()
        params["progress"] = downloadBean.progress.toString()
        // Merged last, so extraReport entries override same-named keys set above, including
        // status; a null map adds nothing.
        params.putAll(downloadBean.extraReport ?: HashMap())
        LogManager.logEvent("Download", params)
    }

    private fun getOrCreateSession(bean: DownloadTaskBean): DownloadReportInfo {
        sessions[bean.taskId]?.let {
            return it
        }
        val newSession = DownloadReportInfo(bean.taskId,0,0,0,0,0)
        sessions[bean.taskId] = newSession
        return newSession
    }

    private fun addSessionStats(map: HashMap<String, String>, sessionInfo: DownloadReportInfo, bean: DownloadTaskBean) {
        try {
            map["fail_times"] = sessionInfo.failTimes.toString()
            map["pause_times"] = sessionInfo.pauseTimes.toString()
            val time = System.currentTimeMillis() - sessionInfo.sessionStartTime
            val size = bean.progress - sessionInfo.sessionStartProgress

            map["session_time"] = time.toString()
            map["session_size"] = size.toString()

            // Integer math, e.g. 2,048,000 bytes over 4,000 ms gives 2,048,000 / 4 / 1024 = 500.
            // A session under a second counts as one second.
            val speed: Long = (size / (time / 1000).coerceAtLeast(1) / 1024)
            // Session times add up across callbacks, e.g. a 4,000 ms session then a 6,000 ms one
            // gives total_time 10,000.
            sessionInfo.totalSessionTime = sessionInfo.totalSessionTime + time
            map["total_time"] = sessionInfo.totalSessionTime.toString()
            map["session_speed"] = "${speed}kb/s"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
