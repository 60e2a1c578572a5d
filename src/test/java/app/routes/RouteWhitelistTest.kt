/*
 * Checks that RouteWhitelist holds exactly the five Flutter routes and that a second getRoutes
 * call returns the same set object, not a new copy.
 */
package app.routes

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RouteWhitelistTest {

    @Test
    fun theFiveFlutterRoutesAreListedInOneSharedSet() {
        val routes = RouteWhitelist.INSTANCE.getRoutes()

        assertEquals(setOf("/book/detail", "/book/novel-reader-page", "/profile", "/settings", "/aboutUs"), routes)
        assertSame(routes, RouteWhitelist.INSTANCE.getRoutes())
    }
}
