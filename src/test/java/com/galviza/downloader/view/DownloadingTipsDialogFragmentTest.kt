/*
 * Stores a completed movie and a completed short-TV episode in the shared download manager, then
 * shows the downloading-tips dialog for each and taps a button. Play on the movie must open the
 * local video page with its path and completed flag and leave the record completed. Play on the
 * episode must open the short-TV list at episode 3, and the tvNovel button must open the downloads
 * page at index 1. Each tap must also close the dialog, and the test removes its tips- records
 * before it ends.
 */
package com.galviza.downloader.view

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.novel.download.page.FenbeZaActivity
import com.transsion.postdetail.shorttv.ShortTvListActivity
import com.transsion.postdetail.ui.activity.LocalVideoDetailActivity
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadingTipsDialogFragmentTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun playOpensTheVideoOrTheShortTvAndDownloadsOpensTheDownloadsPage() {
        StartupManager.getInstance().startOtherProcess(app)
        // ARouter starts once per JVM and keeps that test's application: point it at this one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        // The manager is a singleton that outlives the test, which is why the records are removed
        // at the end.
        val manager = DownloadManagerImpl.getInstance()
        // Both records are stored as completed, and getBean later finds them by their resourceId.
        manager.update(DownloadBean(url = "http://127.0.0.1:9/v.mp4", subjectId = "tips-m1", resourceId = "tv1", name = "Movie", path = "/sdcard/v.mp4", taskId = "v", status = DownloadBean.STATUS_COMPLETED))
        manager.update(DownloadBean(url = "http://127.0.0.1:9/s.mp4", subjectId = "tips-st1", resourceId = "ts3", name = "EP3", subjectName = "Short", taskId = "s", status = DownloadBean.STATUS_COMPLETED, isShotTV = true, ep = 3))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The movie is played from its stored local path, passed with the completed flag set to
        // true.
        val video = click(host, DownloadEsHelper.getInstance().getBean("tv1")!!, R.id.tvPlay)
        assertEquals(LocalVideoDetailActivity::class.java.name, video.component?.className)
        assertEquals("/sdcard/v.mp4", video.getStringExtra("extra_local_path"))
        assertEquals(true, video.getBooleanExtra("extra_completed", false))
        // Playing a completed download does not fetch it again.
        assertEquals(DownloadBean.STATUS_COMPLETED, DownloadEsHelper.getInstance().getBean("tv1")!!.status)

        // The episode opens the short-TV list at ep 3, with a Subject extra carrying the record's
        // subject id.
        val shorts = click(host, DownloadEsHelper.getInstance().getBean("ts3")!!, R.id.tvPlay)
        assertEquals(ShortTvListActivity::class.java.name, shorts.component?.className)
        assertEquals(3, shorts.getIntExtra("ep", 0))
        assertEquals("tips-st1", (shorts.getSerializableExtra("item_object") as Subject).subjectId)

        // The same dialog's tvNovel button leads to the downloads page, opened at page index 1.
        val downloads = click(host, DownloadEsHelper.getInstance().getBean("tv1")!!, R.id.tvNovel)
        assertEquals(FenbeZaActivity::class.java.name, downloads.component?.className)
        assertEquals(1, downloads.getIntExtra("extra_page_index", 0))
        // The manager outlives the test: later tests must not find these records.
        manager.removeAll(manager.allBeans().filter { it.subjectId?.startsWith("tips-") == true }, null)
    }

    /** Shows the tips for [bean], taps [button] and returns the page it started; the tips close. */
    private fun click(host: FragmentActivity, bean: DownloadBean, button: Int): Intent {
        val tips = DownloadingTipsDialogFragment.newInstance(1024).apply { setDownloadBean(bean) }
        tips.show(host.supportFragmentManager, "tips")
        // Idling commits the show transaction, so requireView has a view to search.
        shadowOf(Looper.getMainLooper()).idle()
        tips.requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No fragment under the tag means the tap closed the dialog.
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("tips"))
        // Read from the application, not the host, since ARouter starts pages from the application
        // context set above.
        return startedActivity(app)
    }
}
