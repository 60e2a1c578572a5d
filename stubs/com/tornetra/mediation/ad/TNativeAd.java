// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): native ad. A load makes
// no request: after TAdManager.init it yields one placeholder TAdNativeInfo and reports onLoad (on the
// main thread); before init, or without a unit id, onError. bindNativeView puts the ad into the view
// (the binder's layout with the title, or a plain text view) and reports onNativeFeedShow.
package com.tornetra.mediation.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.mediation.config.TAdManager;

import java.util.ArrayList;
import java.util.List;

public class TNativeAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int nextId;

    private final String unitId;
    private TAdRequestBody requestBody;
    private List<TAdNativeInfo> nativeAdInfo = new ArrayList<>();

    public TNativeAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRequestBody(TAdRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public TAdRequestBody getRequestBody() {
        return requestBody;
    }

    /** The ads of the last load. */
    public List<TAdNativeInfo> getNativeAdInfo() {
        return nativeAdInfo;
    }

    public void loadAd() {
        MAIN.post(() -> {
            TAdListener l = requestBody == null ? null : requestBody.getAdListener();
            if (!TAdManager.isInitialized() || TextUtils.isEmpty(unitId)) {
                if (l != null) l.onError(new TAdErrorCode(1, "no ad"));
                return;
            }
            nativeAdInfo = new ArrayList<>();
            nativeAdInfo.add(new TAdNativeInfo("ad" + (++nextId), unitId, 0.0, "Ad"));
            if (l != null) l.onLoad();
        });
    }

    public void bindNativeView(TAdNativeView view, TAdNativeInfo info, ViewBinder binder) {
        bindNativeView(view, info, binder, null);
    }

    public void bindNativeView(TAdNativeView view, TAdNativeInfo info, ViewBinder binder, String sceneId) {
        if (view == null || info == null) return;
        view.removeAllViews();
        View content = null;
        if (binder != null && binder.layoutId != 0) {
            content = LayoutInflater.from(view.getContext()).inflate(binder.layoutId, view, false);
            TextView title = binder.titleId == 0 ? null : content.findViewById(binder.titleId);
            if (title != null) title.setText(info.getTitle());
        }
        if (content == null) {
            TextView text = new TextView(view.getContext());
            text.setText(info.getTitle());
            content = text;
        }
        view.addView(content);
        view.setNativeInfo(info);
        if (sceneId != null) info.setSceneId(sceneId);
        TAdListener l = requestBody == null ? null : requestBody.getAdListener();
        if (l != null) l.onNativeFeedShow(FullScreenAd.SOURCE, info);
    }

    public void destroy() {
        nativeAdInfo = new ArrayList<>();
        requestBody = null;
    }
}
