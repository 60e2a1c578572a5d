/*
 * Holds a fixed set of five route paths. The set is exposed both as the static routes field and
 * through getRoutes on the singleton INSTANCE.
 */
package app.routes;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class RouteWhitelist {

    @NotNull
    public static final RouteWhitelist INSTANCE = new RouteWhitelist();

    @NotNull
    public static final Set routes;

    static {
        // setOf keeps insertion order when the set is iterated.
        routes = SetsKt.setOf(new String[]{
                "/book/detail",
                "/book/novel-reader-page",
                "/profile",
                "/settings",
                "/aboutUs"
        });
    }

    @NotNull
    public final Set getRoutes() {
        return routes;
    }
}
