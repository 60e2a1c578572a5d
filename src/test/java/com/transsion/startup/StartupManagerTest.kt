package com.transsion.startup

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.push.api.IPushProvider
import com.transsion.subroom.deeplink.DeepLinkHandler
import hostconfig.HostProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartupManagerTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun mainProcessStartFindsThePushRouteAndFetchesTheRemoteConfig() {
        StartupManager.getInstance().startMainProcess(ApplicationProvider.getApplicationContext<Application>())

        // The push provider is found through the app's route tables registered at start.
        val push = ARouter.getInstance().navigation(IPushProvider::class.java)
        assertEquals(DeepLinkHandler::class.java.name, push.getLaunchIntent(ApplicationProvider.getApplicationContext()).component?.className)

        val deadline = System.currentTimeMillis() + 5000
        while (ConfigManager.getInstance().getConfig("player_async") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("false", ConfigManager.getInstance().getConfig("player_async")?.value)
    }
}
