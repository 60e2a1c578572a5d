/*
 * Runs the recommended-list page end to end against the rule's local server. An ARouter route
 * opens ContentRecommendActivity, whose ContentRecommendFragment loads rows into a
 * RecommendListAdapter until load-more reports End. Tapping a row's download button then does one
 * of two things. It opens ShortTvDownloadDialog with the download picker for that subject, or,
 * once the subject has a finished download in DownloadManagerImpl, it starts
 * DownloadSeriesListActivity. Internet permission is granted before each test, and the
 * main-process startup runs before routing.
 */
package com.transsion.home.activity

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.activity.DownloadSeriesListActivity
import com.galviza.downloader.fragment.DownloadReDetectorGroupMainFragment
import com.galviza.downloader.guard.DownloadGuardService
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.shorttv.ShortTvDownloadDialog
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.transsion.home.adapter.RecommendListAdapter
import com.transsion.home.ui.ContentRecommendFragment
import com.transsion.postdetail.R
import com.transsion.startup.StartupManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentRecommendActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        grantInternet(app)
    }

    @Test
    fun topPicksOpenByRoutePageToTheEndAndDownloadOpensThePickerOrTheDownloads() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ARouter.openDebug()
        StartupManager.getInstance().startMainProcess(app)

        // The route resolves to the page, and its tabId reaches the page's request.
        ARouter.getInstance().build("/recommend/list").withInt("tabId", 1).navigation(app)
        val intent = startedActivity(app)
        assertEquals(ContentRecommendActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ContentRecommendActivity::class.java, intent).setup().get()
        // The tabId extra put on the route arrives in the activity's tabId.
        assertEquals(1, activity.tabId)

        val page = activity.supportFragmentManager.fragments.filterIsInstance<ContentRecommendFragment>().single()
        val list = page.mViewBinding!!.rvContentList
        val adapter = list.adapter as RecommendListAdapter
        // The list is measured and laid out on every poll, because a RecyclerView binds rows only
        // during layout; the adapter's load-more module checks for the next page as rows are
        // bound.
        waitUntil {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            adapter.data.size == 3
        }
        assertEquals(listOf("Ember Road", "Paper Moons", "The Last Lighthouse"), adapter.data.map { it.title })
        waitUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        // A row's download button opens the download picker for that title in a sheet.
        fun download(position: Int) {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_download).performClick()
            // Idling runs the fragment transaction that adds the download sheet, so it can be
            // found right after.
            shadowOf(Looper.getMainLooper()).idle()
        }
        download(0)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ShortTvDownloadDialog>().single()
        val picker = sheet.childFragmentManager.fragments.single() as DownloadReDetectorGroupMainFragment
        assertEquals("t1", (picker.requireArguments().getSerializable("extra_subject") as Subject).subjectId)

        // A title already downloaded opens its downloads instead.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadGuardService::class.java), Binder())
        val manager = DownloadManagerImpl.getInstance()
        // The file is served by the local server, and subjectId t2 with title Paper Moons matches
        // the row at position 1, so that row counts as downloaded.
        val done = DownloadBean(url = "${standIn.server.url()}/files/clip.wav", subjectId = "t2", totalTitleName = "Paper Moons")
        manager.start(done)
        waitUntil { done.isCompleted() }
        // ClickUtil keeps the download button's last tap for 2 s
        ShadowSystemClock.advanceBy(Duration.ofDays(30))
        download(1)
        val downloads = startedActivity(app)
        assertEquals(DownloadSeriesListActivity::class.java.name, downloads.component?.className)
        assertEquals("Paper Moons", downloads.getStringExtra("extra_name"))
        // The finished download is removed so it does not carry into other tests.
        manager.removeDownload(done, null)
    }
}
