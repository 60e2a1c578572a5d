/*
 * FlutterBoost container activity that applies one fixed system chrome style through
 * SystemBarStyler right after the base onCreate.
 */
package com.transsion.fluttersupport.activity;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

import sb.SystemBarStyler;

public class FlutterAppBoostActivity
        extends FlutterBoostActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styling runs after super.onCreate, once the base container setup has completed.
        configureSystemUi();
    }

    public void configureSystemUi() {
    // Both bar brightness values passed are LIGHT; the style is rebuilt on each call.
    SystemBarStyler.applySystemChromeStyle(this,
        new PlatformChannel.SystemChromeStyle(33554431, PlatformChannel.Brightness.LIGHT, Boolean.FALSE,
            16777216, PlatformChannel.Brightness.LIGHT, 16777216, Boolean.TRUE));
  }
}
