/*
 * Lets the download manager fetch each request with a VideoProgressiveDownloader that writes
 * through the given cache data source factory and runs its work on the given executor.
 */
package com.transsion.player.exo.preload

import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import java.util.concurrent.Executor

/**
 * Makes a VideoProgressiveDownloader for each download request, writing into the shared cache.
 */
class PreloadCacheFactory(
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor
) : DownloaderFactory {
    /**
     * A new downloader is built for every request from the request's media item, while the cache
     * factory and executor are shared by all of them.
     */
    override fun createDownloader(request: DownloadRequest): Downloader =
        VideoProgressiveDownloader(request.toMediaItem(), cacheDataSourceFactory, executor)
}
