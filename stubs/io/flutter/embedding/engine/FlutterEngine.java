// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine, which the app also
// named under the obfuscated name b_2): the real engine loads libflutter.so and runs Dart, which a
// JVM cannot do. This one keeps the context it is created with, a Dart executor whose messenger
// carries channel calls, the navigation channel's initial route and the plugins; as the real one, it
// registers the app's generated plugins (io.flutter.plugins.GeneratedPluginRegistrant) when made.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(this.context, dartExecutor.getBinaryMessenger()));
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            // No generated registrant: the app has no plugins.
        }
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public Context getContext() {
        return context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }
}
