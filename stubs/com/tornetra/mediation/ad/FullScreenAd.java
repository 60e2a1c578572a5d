// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): what its interstitial
// and rewarded-video ads share. A load makes no request: after TAdManager.init it holds one
// placeholder ad and reports onLoad (on the main thread, as the SDK does); before init, or without a
// unit id, it reports onError. show reports onShow, then onClosed, and consumes the ad.
package com.tornetra.mediation.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.mediation.config.TAdManager;

abstract class FullScreenAd {
    static final int SOURCE = 0;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String unitId;
    private TAdRequestBody requestBody;
    private boolean hasAd;
    private String scene;

    FullScreenAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRequestBody(TAdRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public TAdRequestBody getRequestBody() {
        return requestBody;
    }

    TAdListener listener() {
        return requestBody == null ? null : requestBody.getAdListener();
    }

    public boolean hasAd() {
        return hasAd;
    }

    public String getScene() {
        return scene;
    }

    public void enterScene(String scene) {
        this.scene = scene;
    }

    public void loadAd() {
        MAIN.post(() -> {
            TAdListener l = listener();
            if (!TAdManager.isInitialized() || TextUtils.isEmpty(unitId)) {
                if (l != null) l.onError(new TAdErrorCode(1, "no ad"));
                return;
            }
            hasAd = true;
            if (l != null) l.onLoad();
        });
    }

    public void show(Activity activity) {
        TAdListener l = listener();
        if (!hasAd) {
            if (l != null) l.onShowError(new TAdErrorCode(2, "no ad loaded"));
            return;
        }
        hasAd = false;
        if (l == null) return;
        l.onShow(SOURCE);
        onShown(l);
        l.onClosed(SOURCE);
    }

    /** Between onShow and onClosed. */
    void onShown(TAdListener l) {
    }

    public void destroy() {
        hasAd = false;
        requestBody = null;
    }
}
