// Stand-in for the vendor's TUpdate SDK (com.cloud.tupdate), an update check against the vendor's
// own update server, which is not served. This one knows of no newer version: checkUpdate finds
// none and shows nothing.
package com.cloud.tupdate;

import android.app.Activity;
import android.util.Log;

public final class TUpdate {
    private final Activity activity;

    private TUpdate(Activity activity) {
        this.activity = activity;
    }

    public static TUpdate with(Activity activity) {
        return new TUpdate(activity);
    }

    public void checkUpdate() {
        Log.i("TUpdate", "no update for " + activity.getPackageName());
    }
}
