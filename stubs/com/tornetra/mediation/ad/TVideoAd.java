// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): rewarded video ad; see
// FullScreenAd. The placeholder video is never watched, so a show grants no reward (no onRewarded)
// unless a test asks for it with setRewardGrantedForTest(true).
package com.tornetra.mediation.ad;

import android.content.Context;

import com.tornetra.common.interfacz.TAdListener;

public class TVideoAd extends FullScreenAd {
    private static volatile boolean rewardGranted;

    public TVideoAd(Context context, String unitId) {
        super(context, unitId);
    }

    /** Test hook: whether the next shows end with onRewarded. */
    public static void setRewardGrantedForTest(boolean granted) {
        rewardGranted = granted;
    }

    @Override
    void onShown(TAdListener l) {
        if (rewardGranted) l.onRewarded();
    }
}
