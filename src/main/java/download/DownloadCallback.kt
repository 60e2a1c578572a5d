/*
 * Declares an abstract listener with one callback per download status, each given the DownloadBean
 * concerned, so a subclass must implement all seven.
 */
package download

import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.DownloadException

/** Status events of the old engine's downloads (DownloadManagerApi2.registerListener). */
abstract class DownloadCallback {
    abstract fun onWaiting(bean: DownloadBean)
    abstract fun onProgress(bean: DownloadBean, progress: Long, total: Long)
    abstract fun onPaused(bean: DownloadBean)
    abstract fun onCompleted(bean: DownloadBean)
    /**
     * onStopped carries a message and onFailed an exception, and either may be null.
     */
    abstract fun onStopped(bean: DownloadBean, errMsg: String?)
    abstract fun onFailed(bean: DownloadBean, exception: DownloadException?)
    abstract fun onSuspended(bean: DownloadBean)
}
