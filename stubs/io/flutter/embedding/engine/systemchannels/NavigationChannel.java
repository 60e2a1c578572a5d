// Stand-in for io.flutter.embedding.engine.systemchannels.NavigationChannel: keeps the initial
// route the host sets; only a Dart app that has not started yet would read it.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
