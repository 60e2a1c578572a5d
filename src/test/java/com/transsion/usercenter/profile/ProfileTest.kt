package com.transsion.usercenter.profile

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.startup.StartupManager
import com.transsion.usercenter.R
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
@Config(application = android.app.Application::class)
class ProfileTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stopServer() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun theMeTabShowsTheFlutterProfilePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FlutterProfileFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val page = fragment.childFragmentManager.findFragmentById(R.id.fragment_container) as FlutterBoostFragment
        assertEquals("/profile", page.url)
        assertEquals(fragment.requireView().findViewById(R.id.fragment_container), page.requireView().parent)
    }

    @Test
    fun aProfileComesFromTheServerAndIsKeptAsTheOfflineCopy() {
        val dto = NetServiceGenerator.instance.getService(ProfileApi::class.java)
            .getProfileInfo("80211", HostProvider.getHost())
            .doOnNext(ProfileInfoSaver)
            .blockingFirst()

        assertEquals("Mira", dto.data?.nickname)
        assertEquals(dto.data, com.blankj.utilcode.util.GsonUtils.fromJson(
            ProfileKV.mmkv.getString("PROFILE_JSON", null), dto.data!!.javaClass))
    }
}
