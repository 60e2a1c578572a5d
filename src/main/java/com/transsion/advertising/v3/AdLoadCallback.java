package com.transsion.advertising.v3;

import com.tornetra.common.bean.TAdNativeInfo;

public interface AdLoadCallback {

    /**
     * Called when an Ad is loaded and ready to be displayed.
     */
    void onAdLoaded(TAdNativeInfo ad);

    /**
     * Called when an Ad is fail
     */
    void onFail();

    /**
     * This static onFail does nothing. It never calls the callback it is given.
     */
    abstract class CallbackHelper{
        // Default no-op for onFail
        public static void onFail(AdLoadCallback callback) {}
    }

}
