package com.transsion.home.activity

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.transsion.home.adapter.RecommendListAdapter
import com.transsion.home.ui.ContentRecommendFragment
import com.transsion.postdetail.R
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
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
    fun topPicksOpenByRoutePageToTheEndAndDownloadOpensTheSubject() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ARouter.openDebug()
        StartupManager.getInstance().startMainProcess(app)

        // The route resolves to the page, and its tabId reaches the page's request.
        ARouter.getInstance().build("/recommend/list").withInt("tabId", 1).navigation(app)
        val intent = startedActivity(app)
        assertEquals(ContentRecommendActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ContentRecommendActivity::class.java, intent).setup().get()
        assertEquals(1, activity.tabId)

        val page = activity.supportFragmentManager.fragments.filterIsInstance<ContentRecommendFragment>().single()
        val list = page.mViewBinding!!.rvContentList
        val adapter = list.adapter as RecommendListAdapter
        waitUntil {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            adapter.data.size == 3
        }
        assertEquals(listOf("Ember Road", "Paper Moons", "The Last Lighthouse"), adapter.data.map { it.title })
        waitUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        // A row's download button opens the subject's page with its download panel; that page is
        // not among the built routes yet, which ARouter says (debug mode) by naming the path.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder
        row.itemView.findViewById<android.view.View>(R.id.ll_download).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("/movie/detail"))
    }
}
