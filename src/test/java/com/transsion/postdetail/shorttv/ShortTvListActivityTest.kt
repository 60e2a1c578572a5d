package com.transsion.postdetail.shorttv

import android.app.Application
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.db.AppDatabase
import com.transsion.postdetail.R
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvListActivityTest {

    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theRouteOpensTheSeriesWithItsFirstEpisodeAndLockedOnesStayLocked() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        // /shorts/detail with the extras the route carries: id only, as the download list opens it
        ARouter.getInstance().build("/shorts/detail").withString("id", "st-1001").navigation(app)
        val activity = Robolectric.buildActivity(ShortTvListActivity::class.java, startedActivity(app)).setup().get()
        val fragment = activity.listFragment as ShortTvListFragment
        val viewModel = ViewModelProvider(activity)[ShortTvPlayListViewModel::class.java]
        waitUntil { viewModel.statusLiveData.value == 2 }

        val title = fragment.requireView().findViewById<TextView>(R.id.tv_titleText)
        assertEquals("Hidden Heiress", title.text.toString())
        val episodes = viewModel.episodeListLiveData.value!!
        assertEquals(1, episodes.first().ep)
        assertTrue(episodes.first().unlocked)
        // episode 6 is past the 5 free ones: locked, and without its video until coins unlock it
        val sixth = episodes.first { it.ep == 6 }
        assertFalse(sixth.unlocked)
        assertNull(sixth.item?.video)

        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
    }
}
