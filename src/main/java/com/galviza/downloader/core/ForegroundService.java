/*
 * Android service that logs each lifecycle callback and keeps the static isRunning flag: true
 * after each start command, false once destroyed. When the start intent is present, its
 * "Foreground" string extra is shown as a short toast. Binding gives no interface, since onBind
 * returns null.
 */
package com.galviza.downloader.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class ForegroundService extends Service {

    public static boolean isRunning = false;

    public static final String TAG = "ForegroundService";

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    @Override // android.app.Service
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        isRunning = false;
        // Passing true also removes the service's notification before the service is torn down.
        stopForeground(true);
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i2, int i3) {
        Log.e(TAG, "onStartCommand");
        isRunning = true;
        // The intent is null when the system restarts a sticky service
        if (intent != null) {
            Toast.makeText(this, intent.getStringExtra("Foreground"), 0).show();
        }
        // Returns whatever the base Service decides for restart behaviour.
        return super.onStartCommand(intent, i2, i3);
    }
}
