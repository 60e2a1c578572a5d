/*
 * Gives the seven DownloadCallback callbacks listed here empty bodies, so an implementer overrides
 * only what it needs, and adds onSubtitleSelected for subtitle choices.
 */
package downloads

import app.download.DownloadCallback
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.DownloadException
import com.transsion.baselib.db.download.SubtitleBean

/** A download listener that only cares about subtitles: every member does nothing unless overridden. */
interface SubtitleUpdateListener : DownloadCallback {
    override fun onStart(downloadBean: DownloadBean?) {}
    override fun onProgress(downloadBean: DownloadBean?, currentOffset: Long, totalLength: Long) {}
    override fun onSuccess(downloadBean: DownloadBean?) {}
    override fun onError(downloadBean: DownloadBean?, exception: DownloadException?) {}
    override fun onPause(downloadBean: DownloadBean?) {}
    override fun onResume(downloadBean: DownloadBean?) {}
    override fun onFileNameChanged(downloadBean: DownloadBean?, newName: String?) {}
    /**
     * The one member not inherited from DownloadCallback. It also defaults to doing nothing, and
     * unlike the others it takes a non-null bean.
     */
    fun onSubtitleSelected(subtitleBean: SubtitleBean) {}
}
