// Stand-in for the Tornetra ad SDK's HTTP client (com.cloud.tornetra.net, a vendor SDK, not served):
// the app hands it its OkHttp dispatcher; the stand-in makes no requests.
package com.cloud.tornetra.net;

import okhttp3.Dispatcher;

public class CommonOkHttpClient {
    private static Dispatcher dispatcher;

    public static void setDispatcher(Dispatcher d) {
        dispatcher = d;
    }

    public static Dispatcher getDispatcher() {
        return dispatcher;
    }
}
