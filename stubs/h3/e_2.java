// Stand-in for the XLog logging facade that the build named h3.e_2 (a logging library, not served):
// d/b/c write a debug, info or error line; g(tag) gives a tagged printer whose w/u/z/v/y write each
// message at debug, info, warn, error or verbose level. Everything goes to Logcat.
package h3;

import android.util.Log;

public final class e_2 {
    private static final String TAG = "XLog";

    private e_2() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String msg) {
        Log.i(TAG, msg);
    }

    public static void c(String msg) {
        Log.e(TAG, msg);
    }

    public static Printer g(String tag) {
        return new Printer(tag);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void w(String... msg) {
            for (String m : msg) Log.d(tag, m);
        }

        public void u(String... msg) {
            for (String m : msg) Log.i(tag, m);
        }

        public void z(String... msg) {
            for (String m : msg) Log.w(tag, m);
        }

        public void v(String... msg) {
            for (String m : msg) Log.e(tag, m);
        }

        public void y(String... msg) {
            for (String m : msg) Log.v(tag, m);
        }
    }
}
