// Stand-in for androidx.media3.datasource.cronet.CronetUtil (media3-datasource-cronet is not served at
// 1.4.1): there is no Cronet provider on the JVM, so no engine is built and callers fall back to
// their plain HTTP stack, as the real one does when no provider is installed.
package androidx.media3.datasource.cronet;

import android.content.Context;
import androidx.annotation.Nullable;
import org.chromium.net.CronetEngine;

public final class CronetUtil {
    private CronetUtil() {
    }

    @Nullable
    public static CronetEngine buildCronetEngine(Context context) {
        return null;
    }
}
