// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): the request body an
// ad object is given; it carries the listener the ad reports to.
package com.tornetra.common.bean;

import com.tornetra.common.interfacz.TAdListener;

public class TAdRequestBody {
    private final TAdListener adListener;

    private TAdRequestBody(TAdListener adListener) {
        this.adListener = adListener;
    }

    public TAdListener getAdListener() {
        return adListener;
    }

    public static class AdRequestBodyBuild {
        private TAdListener adListener;

        public AdRequestBodyBuild setAdListener(TAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public TAdRequestBody build() {
            return new TAdRequestBody(adListener);
        }
    }
}
