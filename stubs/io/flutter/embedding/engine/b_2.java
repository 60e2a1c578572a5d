// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine, kept by the app under
// the obfuscated name b_2): the real engine loads libflutter.so and runs Dart, which a JVM cannot do.
// This one only keeps the context it is created with.
package io.flutter.embedding.engine;

import android.content.Context;

public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
