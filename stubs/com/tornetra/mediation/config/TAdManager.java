// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): SDK start-up. init
// keeps the context and config; the stand-in's ads load only after it ran.
package com.tornetra.mediation.config;

import android.content.Context;

public class TAdManager {
    private static Context context;
    private static AdConfig config;

    public static void init(Context ctx, AdConfig adConfig) {
        context = ctx;
        config = adConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static Context getContext() {
        return context;
    }

    public static class AdConfig {
        public final String appId;
        public final boolean debug;
        public final boolean testDevice;

        AdConfig(String appId, boolean debug, boolean testDevice) {
            this.appId = appId;
            this.debug = debug;
            this.testDevice = testDevice;
        }
    }

    public static class AdConfigBuilder {
        private String appId;
        private boolean debug;
        private boolean testDevice;

        public AdConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder testDevice(boolean testDevice) {
            this.testDevice = testDevice;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId, debug, testDevice);
        }
    }
}
