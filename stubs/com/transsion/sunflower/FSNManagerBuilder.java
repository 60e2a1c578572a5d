/*
 * Stand-in for the Sunflower full-screen-notification SDK (com.transsion.sunflower, a vendor SDK,
 * not served): collects what the app hands the manager.
 */
package com.transsion.sunflower;

import android.content.Context;
import android.content.Intent;

public class FSNManagerBuilder {

    public interface Checker {
        boolean check();
    }

    public interface Sender {
        void send(String msg);
    }

    final Context context;
    int smallIcon;
    String appName;
    Checker foregroundChecker = () -> false;
    Checker interactiveChecker = () -> false;
    FSNConfig config;
    Intent deepLinkIntent;
    Sender fsiSender = msg -> { };
    Sender fallbackSender = msg -> { };

    public FSNManagerBuilder(Context context) {
        this.context = context;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setForegroundChecker(Checker checker) {
        this.foregroundChecker = checker;
    }

    public void setInteractiveChecker(Checker checker) {
        this.interactiveChecker = checker;
    }

    public void setConfig(FSNConfig config) {
        this.config = config;
    }

    public FSNConfig getConfig() {
        return config;
    }

    public void setDeepLinkIntent(Intent intent) {
        this.deepLinkIntent = intent;
    }

    public void setFsiSender(Sender sender) {
        this.fsiSender = sender;
    }

    public void setFallbackSender(Sender sender) {
        this.fallbackSender = sender;
    }

    public FSNManager build() {
        return new FSNManager(this);
    }
}
