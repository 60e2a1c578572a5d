// Stand-in for the Athena analytics SDK's JS bridge com.transsion.athena.jsbridge.AthenaJsInterface
// (vendor SDK, not served): web pages call track(); this one writes each event to Logcat and sends
// nothing.
package com.transsion.athena.jsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class AthenaJsInterface {
    private final Context context;

    public AthenaJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void track(int messageId, String eventName, String data) {
        Log.i("AthenaJsInterface", messageId + " " + eventName + " " + data);
    }
}
