/*
 * Stand-in for the Sunflower full-screen-notification SDK (com.transsion.sunflower, a vendor SDK,
 * not served). Plain rules: nothing is sent while the config is missing or off or the app is in
 * front; with the screen off a message goes to the full-screen sender, otherwise to the fallback.
 */
package com.transsion.sunflower;

import android.content.Intent;

public class FSNManager {

    private static FSNManager instance;

    private final FSNManagerBuilder builder;
    private boolean started;

    FSNManager(FSNManagerBuilder builder) {
        this.builder = builder;
        instance = this;
    }

    /** The last manager built, or null before one is. */
    public static FSNManager getInstance() {
        return instance;
    }

    public Intent getDeepLinkIntent() {
        return builder.deepLinkIntent;
    }

    public void updateConfig(FSNConfig config) {
        if (config != null) {
            builder.config = config;
        }
    }

    public void start() {
        started = true;
    }

    /** Sends the config's message once started. */
    public void trigger(String reason) {
        FSNConfig config = builder.config;
        if (started && config != null && config.message != null) {
            sendMessage(config.message);
        }
    }

    public void sendMessage(String msg) {
        FSNConfig config = builder.config;
        if (config == null || !config.enable || builder.foregroundChecker.check()) {
            return;
        }
        if (builder.interactiveChecker.check()) {
            builder.fallbackSender.send(msg);
        } else {
            builder.fsiSender.send(msg);
        }
    }
}
