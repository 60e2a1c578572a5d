package com.transsion.startup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.push.api.IPushProvider
import com.transsion.subroom.deeplink.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartupManagerTest {

    @Test
    fun mainProcessStartFindsThePushRoute() {
        StartupManager.getInstance().startMainProcess(ApplicationProvider.getApplicationContext<Application>())

        // The push provider is found through the app's route tables registered at start.
        val push = ARouter.getInstance().navigation(IPushProvider::class.java)
        assertEquals(DeepLinkHandler::class.java.name, push.getLaunchIntent(ApplicationProvider.getApplicationContext()).component?.className)
    }
}
