// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): banner view. A load
// makes no request: after TAdManager.init it shows a placeholder text and reports onLoad; before init,
// or without a unit id, onError.
package com.tornetra.mediation.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.mediation.config.TAdManager;

public class TBannerView extends FrameLayout {
    private String adUnitId;
    private int adSize;
    private TAdRequestBody requestBody;

    public TBannerView(Context context) {
        super(context);
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRequestBody(TAdRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void loadAd() {
        // The answer comes on the main thread whether or not the banner is on screen yet.
        new Handler(Looper.getMainLooper()).post(() -> {
            TAdListener l = requestBody == null ? null : requestBody.getAdListener();
            if (!TAdManager.isInitialized() || TextUtils.isEmpty(adUnitId)) {
                if (l != null) l.onError(new TAdErrorCode(1, "no ad"));
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
            if (l != null) l.onLoad();
        });
    }

    public void destroy() {
        removeAllViews();
        requestBody = null;
    }
}
