/*
 * Robolectric end-to-end check of the payment panel: the panel activity, its PaymentPanelDialog
 * with the pack list and, after an unpaid purchase, the PaymentRetentionDialog with its watch-ad
 * task. Setup points the API at the shared StandInServer, runs startup, initialises the ad SDK and
 * loads a rewarded video. It also clears the coin provider's token and task LiveData. buyFirstPack
 * opens the panel through PaymentUtils, checks the balance and prices, taps the first pack and, if
 * the retention dialog appears, completes its ad task and closes it. It returns what the caller's
 * lambda received.
 */
package com.transsion.payment.ui

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import billing.PlayBilling
import com.alibaba.android.arouter.launcher.ARouter
import com.tornetra.mediation.ad.TVideoAd
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.usercenterapi.ICoinApiProvider
import com.transsion.payment.lib.PaymentManager
import com.transsion.payment.ui.activity.PaymentPanelActivity
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.payment.lib.PaySkuConfig
import com.transsion.startup.AppConfigApi
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer
import java.time.Duration
import standin.startedActivity
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentPanelTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        // PaymentManager keeps its order service on the first server it used
        server = StandInServer.shared()
        // This is set before startup runs, so startup reads the server's URL from HostProvider.
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // the retention dialog's watch-ad task plays a rewarded video
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        VideoV3AdManager.INSTANCE.load()
        // a new user: nothing has read the balance yet
        coins.setToken(null)
        // With the task LiveData null, the wait on completedProgress in buyFirstPack can only pass
        // once a fresh task list arrives.
        coins.coinTasksLiveData.value = null
    }

    /**
     * The provider is looked up through ARouter on every read instead of being held in a field.
     */
    private val coins get() = ARouter.getInstance().navigation(ICoinApiProvider::class.java)

    @After
    fun stop() {
        PlayBilling.setPurchasePaidForTest(false)
        // The reward flag is static like the paid flag and is turned on inside buyFirstPack, so it
        // is cleared here.
        TVideoAd.setRewardGrantedForTest(false)
        System.clearProperty(HostProvider.API_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        // Unlike buy() in PaymentManagerTest, this returns silently on timeout, so the next
        // assertion or !! is what fails.
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens the panel as the episode callers do, sees [balance] on it and taps the first pack; gives what the caller hears. */
    private fun buyFirstPack(host: FragmentActivity, balance: Int): Boolean? {
        var outcome: Boolean? = null
        // The callback is registered before the panel activity is built, so the lambda is in place
        // when the panel starts.
        PaymentUtils.getInstance().startPaymentPanel("test") { outcome = it }
        val panel = Robolectric.buildActivity(PaymentPanelActivity::class.java, startedActivity(host)).setup()
        // The dialog fragment is added after setup returns, so the test waits until its view
        // exists.
        waitFor { panel.get().supportFragmentManager.findFragmentByTag("PaymentPanelDialog")?.view != null }
        val view = panel.get().supportFragmentManager.findFragmentByTag("PaymentPanelDialog")!!.requireView()
        assertEquals("$balance Coins", view.findViewById<TextView>(R.id.iv_coins).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.iv_list)
        // View holders are bound only after layout, so waiting for position 1 ensures both packs
        // are bound.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val prices = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.iv_price).text }
        assertEquals(listOf("$0.99", "$4.99"), prices)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(4))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A paid purchase finishes the panel. An unpaid one shows the retention dialog instead, so
        // the wait accepts either.
        waitFor { panel.get().isFinishing || panel.get().supportFragmentManager.findFragmentByTag("PaymentRetentionDialog") != null }
        // an unpaid purchase closes the panel onto the retention dialog; closing that ends the panel
        panel.get().supportFragmentManager.findFragmentByTag("PaymentRetentionDialog")?.requireView()?.let { retention ->
            // its watch-ad task (2 coins, 10 a day) with a rewarded video: the balance beside each task change is the server's, never more, and the task's count
            val balances = mutableListOf<String?>()
            // Each task update records coins.token as it is at that moment, which pairs every task
            // change with the balance shown beside it.
            val shown = Observer<Any?> { balances += coins.token }
            coins.coinTasksLiveData.observeForever(shown)
            TVideoAd.setRewardGrantedForTest(true)
            retention.findViewById<android.view.View>(R.id.btn_top).performClick()
            waitFor { coins.coinTasksLiveData.value?.first()?.completedProgress == 1 }
            coins.coinTasksLiveData.removeObserver(shown)
            assertEquals("Watched today 1/10", retention.findViewById<TextView>(R.id.iv_watched).text.toString())
            // distinct() merges repeated emissions. What must remain is the starting balance and
            // exactly 2 more, never a larger jump.
            assertEquals(listOf("$balance", "${balance + 2}"), balances.distinct())
            retention.findViewById<android.view.View>(R.id.iv_close).performClick()
        }
        waitFor { panel.get().isFinishing }
        // The rotation test shows the caller hears its result only after destroy, so destroy comes
        // before outcome is read.
        panel.destroy()
        return outcome
    }

    @Test
    fun panelListsTheConfiguredPacksAndOnlyAPaidPurchaseReachesTheCallerAsPaid() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        grantInternet(host.application)
        // the packs on sale, as RequestConfig (not built yet) applies them from the app config
        val config = NetServiceGenerator.instance.getService(AppConfigApi::class.java)
            .fetchAppConfig(HostProvider.getHost(), PaySkuConfig.shortPayProduct).blockingFirst()
        // If any part of the chain is missing, applySkuConfig receives null.
        PaymentManager.getInstance().applySkuConfig(config.data?.configList?.firstOrNull()?.value)

        assertEquals(false, buyFirstPack(host, 40))

        PlayBilling.setPurchasePaidForTest(true)
        // The second run expects 42 because the first run's watch-ad task credited 2 coins: 40 +
        // 2.
        assertEquals(true, buyFirstPack(host, 42))
    }

    @Test
    fun aPanelRecreatedOnRotationKeepsTheCallerWaiting() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var outcome: Boolean? = null
        PaymentUtils.getInstance().startPaymentPanel("test") { outcome = it }
        val panel = Robolectric.buildActivity(PaymentPanelActivity::class.java, startedActivity(host)).setup()

        // Recreating the activity mirrors a rotation: the old instance is destroyed, yet the
        // caller must hear nothing.
        panel.recreate()
        assertEquals(null, outcome)

        panel.get().finish()
        panel.destroy()
        // Only a real finish followed by destroy reports false to the caller.
        assertEquals(false, outcome)
    }
}
