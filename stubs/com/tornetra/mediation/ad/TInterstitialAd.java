// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): interstitial ad; see
// FullScreenAd for what the stand-in does.
package com.tornetra.mediation.ad;

import android.content.Context;

public class TInterstitialAd extends FullScreenAd {
    public TInterstitialAd(Context context, String unitId) {
        super(context, unitId);
    }
}
