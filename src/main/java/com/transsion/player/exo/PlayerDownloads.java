/*
 * Holds the playback and download objects that are shared across the process. Each one is built
 * lazily on first request and cached in a static field. The synchronized static getters share the
 * class lock, so concurrent first calls build each object once. initDownloadManager pulls in the
 * cache, which needs the download directory and database provider, and it also pulls in the
 * upstream network factory. getCacheDataSourceFactory reads through that same cache for playback,
 * so downloaded bytes can serve playback. createRenderersFactory and createCacheDataSourceFactory
 * build new objects on each call and keep nothing.
 */
package com.transsion.player.exo;

import android.content.Context;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.cronet.CronetDataSource;
import androidx.media3.datasource.cronet.CronetUtil;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.transsion.player.exo.preload.PreloadCacheFactory;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;

public abstract class PlayerDownloads {

    /**
     * This channel id is also passed by DemoDownloadService to its base class, so notifications
     * land on one channel.
     */
    static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";

    /**
     * Each of these fields stays null until its getter first runs. After that, the same instance
     * is returned.
     */
    public static File downloadDirectory;
    public static Cache downloadCache;
    public static DownloadManager downloadManager;
    public static DataSource.Factory upstreamDataSourceFactory;
    public static DataSource.Factory cacheDataSourceFactory;
    public static DatabaseProvider databaseProvider;
    public static DownloadNotificationHelper notificationHelper;

    /**
     * The manager is created on first call and reused after that.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        initDownloadManager(context);
        return downloadManager;
    }

    public static synchronized DownloadNotificationHelper getNotificationHelper(Context context) {
        if (notificationHelper == null) {
            notificationHelper =
                    new DownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return notificationHelper;
    }

    public static RenderersFactory createRenderersFactory(
            Context context, boolean useExtensionRenderers) {
        // shouldPreferExtensionRenderers always returns false, so the mode is OFF whether
        // useExtensionRenderers is true or false. If it returned true, passing true would give
        // PREFER and passing false would give ON.
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                shouldPreferExtensionRenderers()
                        ? (useExtensionRenderers
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        // The application context is used so the factory does not hold the caller's context.
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionRendererMode)
                .forceEnableMediaCodecAsynchronousQueueing();
    }

    public static synchronized void initDownloadManager(Context context) {
        if (downloadManager == null) {
            // The CacheDataSource factory downloads into the shared cache from the network. The
            // PreloadCacheFactory wrapping it serves as the DownloadManager's downloader factory
            // and gets a pool of six threads.
            PreloadCacheFactory preloadCacheFactory =
                    new PreloadCacheFactory(new CacheDataSource.Factory()
                            .setCache(getDownloadCache(context))
                            .setUpstreamDataSourceFactory(getUpstreamDataSourceFactory(context)),
                            Executors.newFixedThreadPool(6));
            downloadManager =
                    new DownloadManager(
                            context,
                            new DefaultDownloadIndex(getDatabaseProvider(context)),
                            preloadCacheFactory);
            // This runs only when the manager is first created. It clears every download still
            // recorded in the database-backed index from earlier runs.
            downloadManager.removeAllDownloads();
        }
    }

    public static CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory);
    }

    /**
     * Cronet is tried first. buildCronetEngine returns null when no Cronet provider is available,
     * and in that case the plain HTTP stack is used instead.
     */
    public static synchronized DataSource.Factory getUpstreamDataSourceFactory(Context context) {
        if (upstreamDataSourceFactory == null) {
            Context appContext = context.getApplicationContext();
            CronetEngine cronetEngine = CronetUtil.buildCronetEngine(appContext);
            if (cronetEngine != null) {
                upstreamDataSourceFactory =
                        new CronetDataSource.Factory(cronetEngine, Executors.newSingleThreadExecutor());
            }
            // No CronetEngine could be built, fall back to the default HTTP stack.
            if (upstreamDataSourceFactory == null) {
                // Cookies from the original server are accepted. Installing this handler as the
                // default affects every HttpURLConnection in the process, not only media requests.
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
                upstreamDataSourceFactory = new DefaultHttpDataSource.Factory();
            }
        }
        return upstreamDataSourceFactory;
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    public static synchronized File getDownloadDirectory(Context context) {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when external storage is unavailable. In that case,
            // the app's internal files directory is used.
            downloadDirectory = context.getExternalFilesDir(/* type= */ null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // Cached media goes in a "downloads" subfolder of the chosen directory.
            File downloadContentDirectory = new File(getDownloadDirectory(context), "downloads");
            // SimpleCache allows one instance per folder, and that is why it is cached here.
            downloadCache =
                    new SimpleCache(
                            downloadContentDirectory,
                            new LeastRecentlyUsedCacheEvictor(314572800L),
                            getDatabaseProvider(context));
        }
        return downloadCache;
    }

    public static synchronized DataSource.Factory getCacheDataSourceFactory(Context context) {
        if (cacheDataSourceFactory == null) {
            Context appContext = context.getApplicationContext();
            // DefaultDataSource reads local URIs itself and passes network URIs to the upstream
            // factory. Those network reads go through the shared cache.
            cacheDataSourceFactory = createCacheDataSourceFactory(new DefaultDataSource.Factory(appContext,
                            getUpstreamDataSourceFactory(appContext)),
                    getDownloadCache(appContext));
        }
        return cacheDataSourceFactory;
    }

    /**
     * Because this returns false, every factory from createRenderersFactory has extension
     * renderers switched off.
     */
    public static boolean shouldPreferExtensionRenderers() {
        return false;
    }

}
