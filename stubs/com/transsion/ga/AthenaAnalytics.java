// Stand-in for the Athena analytics SDK's com.transsion.ga.AthenaAnalytics (vendor SDK, not served):
// keeps the app name, app id, debug flag and user that the app hands it; sends nothing. The method
// names are the ones the app calls.
package com.transsion.ga;

import android.content.Context;

public final class AthenaAnalytics {
    public static String appName;
    public static int appId;
    public static boolean debug;
    public static short userType;
    public static String userId;

    private AthenaAnalytics() {
    }

    /** SDK setting; no effect in the stand-in. */
    public static void G(int value) {
    }

    /** Initialises the SDK for one app. */
    public static void x(Context context, String name, int id, boolean a, boolean b) {
        appName = name;
        appId = id;
    }

    /** Debug mode. */
    public static void F(boolean isDebug) {
        debug = isDebug;
    }

    /** SDK setting; no effect in the stand-in. */
    public static void m(boolean value) {
    }

    /** SDK setting; no effect in the stand-in. */
    public static void E(int value) {
    }

    /** Starts the SDK; nothing to start in the stand-in. */
    public static void H() {
    }

    /** The SDK's device id ("vaid"); the stand-in has none. */
    public static String p(Context context) {
        return "";
    }

    /** The signed-in user that events are sent for. */
    public static void C(short type, String id) {
        userType = type;
        userId = id;
    }
}
