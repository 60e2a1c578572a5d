/*
 * Drives BaseNewActivity's state container through a minimal subclass. The activity starts with
 * the active network lacking capabilities, so flStateView should show NoNetworkBigView and
 * loadData is never called. The loading view and then the empty state view are swapped into the
 * same container. When the network reports internet again, the base class should call retryRequest
 * once and hide the container. The subclass's counters let the test tell which path the base class
 * took.
 */
package com.transsion.baseui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.tn.lib.view.ContentStateView
import com.tn.lib.view.NoNetworkBigView
import com.transsion.baseui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseNewActivityStatesTest {

    /**
     * Gives the base class a bare FrameLayout as content and fixed title and empty text; only
     * loads and retries record anything.
     */
    class StatesActivity : BaseNewActivity<ViewBinding>() {
        var loads = 0
        var retries = 0

        override fun createViewBinding(): ViewBinding {
            val content = FrameLayout(this)
            // ViewBinding has a single abstract method, so this lambda serves as its getRoot.
            return ViewBinding { content }
        }

        override fun initViewModel() {}
        override fun initListeners() {}
        override fun initView() {}
        override fun loadData() { loads++ }
        override fun getStateViewTitle() = "Downloads"
        override fun retryRequest() { retries++ }
        override fun getEmptyStateText() = "Nothing downloaded yet"
    }

    @Test
    fun offlineStartShowsNoNetworkAndRetriesWhenTheNetworkComesBack() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        // Null capabilities make the active network read as offline before the activity is built,
        // which is why loads stays 0.
        shadowOf(manager).setNetworkCapabilities(network, null)
        Utils.init(ApplicationProvider.getApplicationContext<android.app.Application>())
        ActivityConfig.init()

        val controller = Robolectric.buildActivity(StatesActivity::class.java).setup()
        val activity = controller.get()
        val states = activity.findViewById<FrameLayout>(R.id.flStateView)

        assertEquals(0, activity.loads)
        assertEquals(View.VISIBLE, states.visibility)
        assertTrue(states.getChildAt(0) is NoNetworkBigView)

        activity.showLoadingView()
        // The loading view is expected to carry a back button, found by ivBack inside the
        // container's first child.
        assertNotNull(states.getChildAt(0).findViewById(R.id.ivBack))

        activity.showStateView()
        val empty = states.getChildAt(0) as ContentStateView
        // The description comes from getEmptyStateText in the subclass.
        assertEquals("Nothing downloaded yet", empty.binding.desc.text.toString())
        assertEquals(View.GONE, empty.binding.retry.visibility)

        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        // Each callback the activity registered is told of the change directly, and idle runs
        // whatever they posted to the main looper before the counters are checked.
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.retries)
        assertEquals(View.GONE, states.visibility)
        // Runs the rest of the lifecycle so the activity's teardown happens before the test ends.
        controller.pause().stop().destroy()
    }
}
