package standin

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import hostconfig.HostProvider
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the stand-in server before each test and points the app's API and subtitle search at it; stops it after. */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        System.setProperty(HostProvider.OPENSUBTITLES_URL_PROPERTY, server.url())
    }

    override fun after() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        System.clearProperty(HostProvider.OPENSUBTITLES_URL_PROPERTY)
        server.stop()
    }
}

/** Gives Robolectric's default network a validated internet connection, as a device's connected network has. */
fun grantInternet(app: Application) {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Runs the main looper (its clock too) until [condition] holds or [ms] of real time pass. */
fun waitUntil(ms: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** ARouter runs its interceptors on its own thread and starts the page from the main looper: waits for that start. */
fun startedActivity(context: ContextWrapper): Intent {
    var intent: Intent? = null
    waitUntil { shadowOf(context).nextStartedActivity.also { intent = it } != null }
    return intent!!
}

/** Lays [view] out on a 1080x1920 screen, running the main looper before and after. */
fun <V : View> layOut(view: V): V {
    shadowOf(Looper.getMainLooper()).idle()
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    return view
}
