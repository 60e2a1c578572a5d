/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf, not
 * served here). The real instrument() wraps a connection to time it; this one hands it back as is.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
