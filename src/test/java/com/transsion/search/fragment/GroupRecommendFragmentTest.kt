/*
 * Checks the group-recommend screen from routing to selection under Robolectric. The test routes
 * to the screen by path with a preselected groupId, builds the activity from the intent that route
 * started, and waits for the first page. It then asks for one more page and taps a row. The
 * selection arrives through a GroupSelectEvent observer tied to a hand-driven LifecycleOwner. That
 * owner is moved to RESUMED before the observer is registered, so it is already active when the
 * tap posts the event. waitFor is the only wait: it pumps the main looper and lays out the list
 * until enough rows are bound.
 */
package com.transsion.search.fragment

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.flow.event.observeEvent
import com.transsion.search.R
import com.transsion.search.activity.GroupRecommendActivity
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import publishevent.GroupSelectEvent
import search.adapter.GroupRecommendAdapter
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupRecommendFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * LifecycleOwner whose registry the test moves by hand. Nothing else ever changes its state,
     * so it stays at whatever the test sets.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Polls for up to 5000 ms. Each pass runs the queued main-looper work, lays the list out at
     * 1080x1920 so RecyclerView creates and binds holders, then sleeps 20 ms so work off the main
     * thread can post back. On timeout it returns quietly, so the assertions that follow are what
     * report a short list.
     */
    private fun waitFor(list: RecyclerView, count: Int) {
        val end = System.currentTimeMillis() + 5000
        while ((list.adapter as GroupRecommendAdapter).data.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            list.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
    }

    @Test
    fun theRouteListsGroupsPageByPageAndATappedGroupIsPosted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Startup runs before routing so that ARouter can resolve the path below.
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
        // Must precede observeEvent so the observer is attached to an already resumed owner.
        owner.registry.currentState = Lifecycle.State.RESUMED
        var selected: GroupSelectEvent? = null
        owner.observeEvent<GroupSelectEvent> { selected = it }

        // The groupId extra "g3" is what later marks the third row as selected. The route only
        // records a started intent; startedActivity takes that intent and buildActivity creates
        // the activity with its extras.
        ARouter.getInstance().build("/search/activity/group_recommend").withString("groupId", "g3").navigation(app)
        val intent = startedActivity(app)
        val activity = Robolectric.buildActivity(GroupRecommendActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor(list, 3)
        val adapter = list.adapter as GroupRecommendAdapter
        // Three rows make up the first page, in this order.
        assertEquals(listOf("g1", "g2", "g3"), adapter.data.map { it.groupId })
        // The group chosen before is marked.
        assertEquals(listOf(false, false, true), adapter.data.map { it.isSelect() })

        // Triggers the adapter's load-more path as if the list had reached its end. The second
        // page adds exactly one row, so the test waits for 4 rows and reads index 3.
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor(list, 4)
        assertEquals("g4", adapter.data[3].groupId)

        // Position 1 holds "g2". The looper is idled after the click so the posted event reaches
        // the observer before `selected` is read. The same tap is expected to finish the activity.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("g2", selected?.group?.groupId)
        assertTrue(activity.isFinishing)
    }
}
