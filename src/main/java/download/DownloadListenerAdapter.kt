/*
 * Turns each download callback into a single notifyStatus call with a fixed status code, from 1
 * for waiting to 7 for suspended, so subclasses implement only one method.
 */
package download

import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.DownloadException

abstract class DownloadListenerAdapter : DownloadCallback() {
    abstract fun notifyStatus(bean: DownloadBean?, status: Int)

    override fun onWaiting(bean: DownloadBean) {
        notifyStatus(bean, 1)
    }

    /**
     * Progress and total are dropped, so subclasses see only status 2 on every progress tick.
     */
    override fun onProgress(bean: DownloadBean, progress: Long, total: Long) {
        notifyStatus(bean, 2)
    }

    override fun onPaused(bean: DownloadBean) {
        notifyStatus(bean, 3)
    }

    override fun onCompleted(bean: DownloadBean) {
        notifyStatus(bean, 4)
    }

    override fun onStopped(bean: DownloadBean, errMsg: String?) {
        notifyStatus(bean, 5)
    }

    override fun onFailed(bean: DownloadBean, exception: DownloadException?) {
        notifyStatus(bean, 6)
    }

    override fun onSuspended(bean: DownloadBean) {
        // Keep the status held before entering state 7
        if (bean.status != 7) {
            // A repeated suspend leaves preStatus alone; for example, if the status was 2 before
            // the first suspension, preStatus stays 2.
            bean.preStatus = bean.status
        }
        notifyStatus(bean, 7)
    }
}
