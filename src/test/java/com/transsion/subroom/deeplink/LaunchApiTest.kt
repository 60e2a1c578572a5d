/*
 * Calls ILaunchApi.getWholeUrl through the service from NetServiceGenerator, with
 * StandInServerRule in place. The first test blocks on the raw Observable and reads the long link
 * from the response body. The second goes through SchedulerProvider and an ApiCallback and checks
 * that an unknown short link reaches onFailure with code "404" on the main thread.
 */
package com.transsion.subroom.deeplink

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import network.ApiCallback
import network.SchedulerProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LaunchApiTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        // Utils.init gives the utility library the application context before any request is
        // built.
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun resolvesAShortShareLinkThroughTheServer() {
        val api = NetServiceGenerator.instance.getService(ILaunchApi::class.java)

        // blockingFirst waits on the test thread for the first emission, so this test needs no
        // looper idling.
        val dto = api.getWholeUrl("https://h5.shortvideo.example/s/k7Qd2").blockingFirst()

        assertEquals("0", dto.code)
        assertEquals("https://h5.shortvideo.example/share/index?type=/short/detail&id=1001", dto.data?.url)
    }

    @Test
    fun anUnknownLinkReachesOnFailureOnTheMainThread() {
        val results = mutableListOf<String?>()
        NetServiceGenerator.getInstance().getService(ILaunchApi::class.java)
            .getWholeUrl("https://h5.shortvideo.example/s/none")
            .compose(SchedulerProvider.applySchedulers<BaseDto<ILaunchApi.UrlBean>>())
            .subscribe(object : ApiCallback<ILaunchApi.UrlBean>() {
                override fun onSuccess(data: ILaunchApi.UrlBean?) {
                    results.add(data?.url)
                }

                override fun onFailure(code: String?, msg: String?) {
                    // The check inside onFailure confirms that applySchedulers delivers results on
                    // the main looper.
                    assertEquals(Looper.getMainLooper(), Looper.myLooper())
                    results.add(code)
                }
            })

        // The callback arrives through the main looper, so the loop idles it until a result lands
        // or 5 s pass. Comparing with listOf("404") also rules out onSuccess running, or a second
        // call.
        val deadline = System.currentTimeMillis() + 5000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("404"), results)
    }
}
