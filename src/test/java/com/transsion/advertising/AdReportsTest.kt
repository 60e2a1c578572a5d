/*
 * Checks the two report paths and the adLinkClosed switch that blocks both. Provider events go as
 * maps to the callback set with setInitCallback. AdReporter events end up in ReportSender.sent,
 * where each entry holds the event name at index 1 and its parameters at index 2. Both globals are
 * cleared before each test and restored after it.
 */
package com.transsion.advertising

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.ReportSender
import com.transsion.advertising.manager.TrendingBannerProvider
import com.transsion.advertising.remote.TrendingBannerRemoteConfig
import com.transsion.startup.StartupManager
import com.transsion.wrapperad.AdReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdReportsTest {

    @Before
    fun start() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        // The sent list is shared, so entries left by startup or earlier tests are removed.
        ReportSender.sent.clear()
    }

    @After
    fun openTheLinkAgain() {
        TranAdManager.adLinkClosed = false
        // Removes the collecting callback so later tests do not write into this test's list.
        TranAdManager.setInitCallback(null)
    }

    @Test
    fun aShownBannerReachesTheHostCallbackUnlessTheAdLinkIsClosed() {
        val events = mutableListOf<Map<String, String>>()
        TranAdManager.setInitCallback { events += it }
        val banner = TrendingBannerProvider()

        // Showing with source 2 produces one display event that names the banner's config and
        // gives the source as text.
        banner.onShow(2)
        assertEquals("display", events.single()["action"])
        assertEquals(TrendingBannerRemoteConfig.getInstance().getConfigName(), events.single()["pageName"])
        assertEquals("2", events.single()["adSource"])

        TranAdManager.adLinkClosed = true
        // With the link closed the click yields no event, so the count stays at one.
        banner.onClicked(2)
        assertEquals(1, events.size)
    }

    @Test
    fun aWrapperDisplayIsSentAsAnAdLinkEventUnlessTheAdLinkIsClosed() {
        TranAdManager.adLinkClosed = true
        // This click is made while the link is closed, so the only report expected is the display
        // below.
        AdReporter.INSTANCE.reportClick("TrendingScene", "plan-1", 2023, "ad-1")
        TranAdManager.adLinkClosed = false
        AdReporter.INSTANCE.reportDisplay("TrendingScene", "plan-1", 2023, "ad-1")

        waitUntil { ReportSender.sent.isNotEmpty() }
        // Gives any second report time to arrive before the count is checked.
        Thread.sleep(200)
        assertEquals(1, ReportSender.sent.size)
        assertEquals("ad_link", ReportSender.sent[0][1])
        @Suppress("UNCHECKED_CAST")
        val params = ReportSender.sent[0][2] as Map<String, String>
        assertEquals("display", params["action"])
        assertEquals("plan-1", params["ad_plan_id"])
    }
}
