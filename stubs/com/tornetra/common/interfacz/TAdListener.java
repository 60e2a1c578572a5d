// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): the callbacks every ad
// object reports to, with empty defaults.
package com.tornetra.common.interfacz;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;

public abstract class TAdListener {
    public void onLoad() {
    }

    public void onError(TAdErrorCode errorCode) {
    }

    public void onShow(int source) {
    }

    public void onShowError(TAdErrorCode errorCode) {
    }

    public void onClicked(int source) {
    }

    public void onClosed(int source) {
    }

    public void onClosed(TAdNativeInfo nativeInfo) {
    }

    public void onRewarded() {
    }

    public void onNativeFeedShow(int source, TAdNativeInfo nativeInfo) {
    }

    public void onNativeFeedClicked(int source, TAdNativeInfo nativeInfo) {
    }
}
