// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): its logger, writing to
// Logcat.
package com.tornetra.common.utils;

import android.util.Log;

public class AdLogUtil {
    private static final AdLogUtil LOG = new AdLogUtil();

    public static AdLogUtil Log() {
        return LOG;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
