/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerfOkHttpClient (firebase-perf, not
 * served here). The real enqueue() times the call before handing it to OkHttp; this one enqueues it
 * untimed.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
