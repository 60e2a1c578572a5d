package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter plugins, registered with every engine when it is made (Flutter's tool writes
 * this class from the Dart side's plugin list).
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new diskspace.DiskSpacePlugin());
    }
}
