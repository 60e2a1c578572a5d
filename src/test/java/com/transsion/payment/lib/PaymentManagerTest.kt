/*
 * Robolectric check that PaymentManager credits a coin pack only after a paid Play purchase that
 * the shared StandInServer confirms. Before each test, HostProvider's API URL system property is
 * pointed at that server and the other-process startup runs. After each test, the static paid flag
 * is reset and the property is cleared. buy() starts one pay call and pumps the main looper until
 * either callback records an outcome. The test then checks SKU filtering, an unpaid purchase that
 * fails, and a paid purchase that is credited, in that order.
 */
package com.transsion.payment.lib

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import billing.PlayBilling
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
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentManagerTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        // PaymentManager keeps its order service on the first server it used
        server = StandInServer.shared()
        // The property is set before the startup call below, so anything that reads HostProvider
        // during startup sees the server's URL.
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stop() {
        // The paid flag is set through a static call, so without this reset it would carry into
        // the next test.
        PlayBilling.setPurchasePaidForTest(false)
        System.clearProperty(HostProvider.API_URL_PROPERTY)
    }

    private fun buy(activity: Activity): String {
        var outcome: String? = null
        PaymentManager.getInstance().pay(activity, "coins_100", 100, object : PaymentCallback {
            override fun onPayResult(errorCode: Int?, msg: String?, isRetry: Boolean, orderId: String?) {
                outcome = "error $errorCode"
            }

            override fun onPaySuccess(coins: Int, balance: String, orderId: String?) {
                outcome = "paid $coins balance $balance"
            }
        })
        // The loop has a 5 s budget of wall-clock time. Idling the main looper runs posted
        // callbacks, and the 10 ms sleep gives background threads time to finish.
        val deadline = System.currentTimeMillis() + 5000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If neither callback fired, outcome is still null and toString() gives "null", so the
        // assertion fails with a readable value.
        return outcome.toString()
    }

    @Test
    fun coinPackIsCreditedOnlyWhenPlayPurchaseIsPaidAndTheServerChecksIt() {
        val manager = PaymentManager.getInstance()
        // Two packs are configured, but the next assertion expects fetchSkuList to keep only
        // coins_100, so "not_on_play" must be dropped.
        manager.applySkuConfig("""[{"sku_id":"coins_100","coin":"100"},{"sku_id":"not_on_play","coin":"1"}]""")
        assertEquals(listOf("coins_100"), manager.fetchSkuList().map { it.skuId })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The paid flag is still false here, so the purchase ends in onPayResult with
        // BILLING_UNAVAILABLE as its error code.
        assertEquals("error ${PlayBilling.BILLING_UNAVAILABLE}", buy(activity))

        PlayBilling.setPurchasePaidForTest(true)
        // The balance string is the one reported to onPaySuccess after the server has checked the
        // paid purchase.
        assertEquals("paid 100 balance 140", buy(activity))
    }
}
