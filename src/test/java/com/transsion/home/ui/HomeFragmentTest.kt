package com.transsion.home.ui

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.galviza.flow.event.FlowEventConfig
import com.tencent.mmkv.MMKV
import com.transsion.home.R
import com.transsion.home.operate.OperateTabAdapter
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.OperateViewModel
import com.transsion.home.operate.adapter.OperateAppointmentAdapter
import com.transsion.home.operate.data.AppointSubject
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.utils.HomeMMKV
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.home.viewmodel.PreloadTrendingData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.transsion.baselib.report.launch.RoomAppMMKV
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil
import standin.layOut
import android.net.ConnectivityManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A sandbox of its own (the extra instrumented package loads the app's classes afresh): main screens
 * that earlier tests left open follow the shared tab config and would store their own first pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.transsion.home.ui"])
class HomeFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        FlowEventConfig.init(app)
        grantInternet(app)
    }

    private fun feedTitles(adapter: OperateTabAdapter) =
        adapter.data.filter { it.type == OperateItemType.SUBJECT.value }.map { it.feedsSubject?.title }

    @Test
    fun homeShowsServerTabsWithTheFirstFeedPageAndLoadsMore() {
        PreloadTrendingData.instance.fetchAppTab()
        waitUntil { PreloadTrendingData.instance.appTabFromNetLiveData.value != null }
        // The served config is stored for the next start.
        waitUntil { RoomAppMMKV.getMMKV().getString("app_tab", "").orEmpty().contains("standin-1") }
        assertTrue(RoomAppMMKV.getMMKV().getString("app_tab", "").orEmpty().contains("standin-1"))

        // A cached first page with no sections, so none shows before the server's (a shown page lets
        // the list's load-more race the feed's first page).
        HomeMMKV.getMMKV().putString("sub_operation_prefix_1", "{\"items\":[]}")
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        // The strip shows the served tabs of the kinds the app has (tabType 99 is dropped).
        val navigator = home.requireView().findViewById<net.lucode.hackware.magicindicator.MagicIndicator>(R.id.magic_indicator)
            .navigator as CommonNavigator
        val titles = (0 until navigator.adapter.count).map { (navigator.getPagerTitleView(it) as TextView).text.toString() }
        assertEquals(listOf("Novels", "Comics"), titles)

        // The first page is tab 1's feed: its sections by position, the feeds title, feed page 1.
        lateinit var adapter: OperateTabAdapter
        waitUntil {
            val page = home.childFragmentManager.fragments.firstOrNull { it is OperateTabFragment }
            val rv = page?.view?.findViewById<RecyclerView>(R.id.sub_operation_main_recycler)
            (rv?.adapter as? OperateTabAdapter)?.let { adapter = it; feedTitles(it).isNotEmpty() } ?: false
        }
        assertEquals(
            listOf("BANNER", "FILTER", "RANKING_LIST", "FEEDS_TITLE", "SUBJECT", "SUBJECT"),
            adapter.data.map { it.type }
        )
        assertEquals(listOf("River of Stars", "Salt and Iron"), feedTitles(adapter))

        // Load-more asks for the next page and appends it; past the last page the footer ends.
        adapter.loadMoreModule.loadMoreToLoading()
        waitUntil { feedTitles(adapter).size == 3 && !adapter.loadMoreModule.isLoading }
        assertEquals("The Quiet Harbour", feedTitles(adapter).last())
        waitUntil {
            // The footer may have asked already (auto load-more); otherwise ask as a scroll would.
            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete) adapter.loadMoreModule.loadMoreToLoading()
            adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
        }
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        // A pull to refresh puts the feed's first page back once, not twice. (Refresh and load-more
        // share the feed's cursors: it waits until no load-more request is on its way.)
        val page = home.childFragmentManager.fragments.first { it is OperateTabFragment }
        val model = ViewModelProvider(page)[OperateViewModel::class.java]
        waitUntil { model.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        model.fetchOperateData(1, true)
        waitUntil { feedTitles(adapter) == listOf("River of Stars", "Salt and Iron") }
        waitUntil(1_000) { false }
        assertEquals(listOf("River of Stars", "Salt and Iron"), feedTitles(adapter))

        // A ranking row without a views count shows none, not "null".
        val rv = layOut(page.requireView().findViewById<RecyclerView>(R.id.sub_operation_main_recycler))
        val ranks = layOut(rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.sub_operation_ranklist_recycler))
        assertEquals("I  views", ranks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_novel_size).text.toString())

        // An upcoming-titles row leaves out a title without a date and shows the later ones.
        adapter.addData(0, OperateItem("Coming soon", OperateItemType.APPOINTMENT_LIST.value).apply {
            subjects = listOf(AppointSubject(), AppointSubject().apply { appointmentDate = "2999-01-01" })
        })
        val upcoming = layOut(rv).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.sub_operation_appointment_recycle)
        assertEquals(1, (upcoming.adapter as OperateAppointmentAdapter).data.size)
    }

    @Test
    fun offlineWithNoCacheTheFirstPageIsTheBuiltInOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        standIn.server.stop()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = OperateTabFragment.newInstance(1, "novel", true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val adapter = page.requireView().findViewById<RecyclerView>(R.id.sub_operation_main_recycler).adapter as OperateTabAdapter
        waitUntil(1_000) { false }
        assertEquals(listOf("FILTER"), adapter.data.map { it.type })
    }
}
