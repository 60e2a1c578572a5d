/*
 * Registers a plain activity under /movie/detail and navigates there twice. With a short-TV
 * subject type the navigation must be redirected to ShortTvListActivity, keeping the id, and with
 * a movie type it must reach the registered activity. The route is removed from ARouter's static
 * table after each test.
 */
package com.transsion.postdetail.shorttv

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.moviedetailapi.SubjectType
import com.transsion.startup.StartupManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MovieDetailShortTVInterceptorTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** ARouter's route table outlives the test: the next tests must find /movie/detail missing again. */
    @After
    fun dropMovieRoute() {
        // Warehouse.routes is private and static, so reflection is the way to reach it and remove
        // the route that was added.
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>
        routes.remove("/movie/detail")
    }

    @Test
    fun movieDetailForAShortTvOpensTheShortTvPageAndOtherSubjectsGoOn() {
        // Runs main-process startup before any navigation.
        StartupManager.getInstance().startMainProcess(app)
        // The movie-detail screen lives in another part of the program: a plain activity holds its route here.
        ARouter.getInstance().addRouteGroup(IRouteGroup { routes ->
            routes["/movie/detail"] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, "/movie/detail", "movie", null, -1, Int.MIN_VALUE)
        })

        // SubjectType.SHORT_TV's value in subject_type is what sends this navigation to the
        // short-TV page.
        ARouter.getInstance().build("/movie/detail").withInt("subject_type", SubjectType.SHORT_TV.value)
            .withString("id", "st-1001").navigation(app)
        val shortTv = startedActivity(app)
        assertEquals(ShortTvListActivity::class.java.name, shortTv.component?.className)
        assertEquals("st-1001", shortTv.getStringExtra("id"))

        // With the movie type the navigation goes on to the route's own target.
        ARouter.getInstance().build("/movie/detail").withInt("subject_type", SubjectType.MOVIE.value).navigation(app)
        assertEquals(Activity::class.java.name, startedActivity(app).component?.className)
    }
}
