// Stand-in for androidx.media3.datasource.cronet.CronetDataSource (media3-datasource-cronet is not
// served at 1.4.1). Only the Factory callers name; it reads over Media3's default HTTP stack.
package androidx.media3.datasource.cronet;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import java.util.concurrent.Executor;
import org.chromium.net.CronetEngine;

public final class CronetDataSource {
    private CronetDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        private final DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();

        public Factory(CronetEngine engine, Executor executor) {
        }

        @Override
        public DataSource createDataSource() {
            return http.createDataSource();
        }
    }
}
