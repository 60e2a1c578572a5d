package com.transsion.wrapperad.util;

import android.app.Activity;
import android.view.Window;

import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.wrapperad.R;
import com.transsion.wrapperad.middle.WrapperAdListener;

public final class KtxAppLifeObserver$onStart$1$1 extends WrapperAdListener {
    @Override // com.transsion.wrapperad.middle.WrapperAdListener
    public void onShow(int i) {
        Window window;
        super.onShow(i);
        // The window background is replaced only while a splash or ad screen is current; other
        // screens keep their own.
        if (AdUtil.INSTANCE.isSplashOrAdActivity()) {
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            // If either the activity or its window is null, the background stays as it was.
            if (activity != null && (window = activity.getWindow()) != null) {
                window.setBackgroundDrawableResource(R.drawable.ad_shape_bg_activity);
            }
        }
    }

    @Override // com.transsion.wrapperad.middle.WrapperAdListener
    public void onShowError(TAdErrorCode tAdErrorCode) {
        super.onShowError(tAdErrorCode);
        AdLogger adLogger = AdLogger.INSTANCE;
        // A show failure is only logged here; nothing is retried.
        adLogger.debug(AppLifecycleObserver.getTagOf(AppLifecycleObserver.INSTANCE) + " --> onShowError --- p0 = " + tAdErrorCode);
    }
}
