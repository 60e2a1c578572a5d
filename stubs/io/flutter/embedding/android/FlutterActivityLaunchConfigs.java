// Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs: the background mode of a
// Flutter host activity.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
