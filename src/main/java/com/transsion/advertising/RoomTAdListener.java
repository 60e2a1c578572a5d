/*
 * Gives TAdListener subclasses empty defaults for the show, error, click and indexed close
 * callbacks, and passes load, reward and native-info close through to the superclass. Subclasses
 * override only what they need.
 */
package com.transsion.advertising;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.interfacz.TAdListener;

public abstract class RoomTAdListener extends TAdListener {

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onShow(int i) {

    }

    @Override
    public void onError(TAdErrorCode tAdErrorCode) {

    }

    @Override
    public void onClicked(int i) {

    }

    @Override
    public void onClosed(int i) {

    }

    @Override
    public void onRewarded() {
        super.onRewarded();
    }

    @Override
    public void onClosed(TAdNativeInfo info) {
        super.onClosed(info);
    }

    public void onDestroy() {

    }

}
