/*
 * Runs BelnoDexFragment inside a bare FragmentActivity after the other-process start and an
 * internet grant. Against the rule's server, the fragment's list adapter should fill with the
 * recommended apps in server order, and the first row should bind its name. With the API URL
 * pointed at a server that has already stopped, the state container should show the error content
 * instead of an empty list. Both tests poll with waitUntil because the fragment loads
 * asynchronously.
 */
package com.transsion.commercialization.belnodex

import android.app.Application
import android.view.View
import com.tn.lib.view.ContentStateView
import hostconfig.HostProvider
import standin.StandInServer
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.transsion.commercialization.R
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BelnoDexFragmentTest {

    /**
     * Serves the recommended-apps data the first test expects.
     */
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun theAppCenterListsTheRecommendedAppsOfTheServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BelnoDexFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // A null adapter counts as not ready, so the wait only ends once data has arrived.
        waitUntil { fragment.getListAdapter()?.data?.isNotEmpty() == true }

        assertEquals(listOf("com.example.notes", "com.example.weather"), fragment.getListAdapter()!!.data.map { it.packageName })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without this step.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Example Notes", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text)
    }

    @Test
    fun aPageThatFailsToLoadShowsTheErrorStateNotAnEmptyList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
        // Port 0 lets the system pick a free port, and stopping the server at once leaves a URL
        // nothing answers, so the request fails instead of returning an empty page.
        val gone = StandInServer.start(0, StandInServer.DATA_DIR).also { it.stop() }
        // Set before the fragment is created, so its first request already goes to the stopped
        // server.
        System.setProperty(HostProvider.API_URL_PROPERTY, gone.url())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BelnoDexFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val states = fragment.requireView().findViewById<android.view.ViewGroup>(R.id.stateContainer)

        // Polls until the failure path has put a ContentStateView into the container.
        waitUntil { states.getChildAt(0) is ContentStateView }

        assertEquals(View.VISIBLE, states.visibility)
        assertEquals(
            app.getString(com.tn.lib.widget.R.string.no_error_content),
            states.findViewById<TextView>(com.tn.lib.widget.R.id.tvDesc).text.toString()
        )
    }
}
