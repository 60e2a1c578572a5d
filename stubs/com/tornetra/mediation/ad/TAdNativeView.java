// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): the view a native ad is
// bound into (TNativeAd.bindNativeView).
package com.tornetra.mediation.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tornetra.common.bean.TAdNativeInfo;

public class TAdNativeView extends FrameLayout {
    private TAdNativeInfo nativeInfo;

    public TAdNativeView(Context context) {
        super(context);
    }

    public TAdNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setNativeInfo(TAdNativeInfo nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public TAdNativeInfo getNativeInfo() {
        return nativeInfo;
    }

    public void release() {
        removeAllViews();
        nativeInfo = null;
    }
}
