/*
 * Copies one media item's stream into a cache through media3's CacheWriter, running each attempt
 * as a cancellable task on the supplied executor. The constructor builds the DataSpec from the
 * item's URI and custom cache key and routes the writer's progress callbacks to notifyProgress,
 * which forwards them to the listener that download stores. download registers download priority
 * with the factory's upstream PriorityTaskManager and retries whenever a higher-priority task
 * pre-empts the write. It then waits for the last task to finish before releasing that priority.
 * cancel may run on another thread and reaches the loop through the volatile flag and task fields.
 */
package com.transsion.player.exo.preload;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PriorityTaskManager;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.RunnableFutureTask;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.offline.Downloader;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class VideoProgressiveDownloader implements Downloader {

    public final Executor executor;
    public final PriorityTaskManager priorityTaskManager;
    public final CacheDataSource dataSource;
    public final CacheWriter cacheWriter;
    public final DataSpec dataSpec;
    /**
     * Volatile so that cancel, called from another thread, sees the task that download has just
     * created.
     */
    public volatile RunnableFutureTask futureTask;
    public volatile boolean cancelled;

    public ProgressListener progressListener;

    public VideoProgressiveDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this.executor = Assertions.checkNotNull(executor);
        // A MediaItem without local configuration (no URI) is rejected here, before any state is
        // built.
        Assertions.checkNotNull(mediaItem.localConfiguration);
        dataSpec =
                new DataSpec.Builder()
                        .setUri(mediaItem.localConfiguration.uri)
                        .setKey(mediaItem.localConfiguration.customCacheKey)
                        .setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION)
                        .build();
        dataSource = cacheDataSourceFactory.createDataSourceForDownloading();
        CacheWriter.ProgressListener progressListener = (requestLength, bytesCached, newBytesCached) -> notifyProgress(requestLength, bytesCached, newBytesCached);
        // Passing null as the buffer makes CacheWriter allocate its own temporary buffer.
        cacheWriter = new CacheWriter(dataSource, dataSpec, null, progressListener);
        // This may be null when the factory has no priority manager; every use below checks for
        // that.
        priorityTaskManager = cacheDataSourceFactory.getUpstreamPriorityTaskManager();
    }

    public final void notifyProgress(long requestLength, long bytesCached, long newBytesCached) {
        if (progressListener == null) return;
        // For example, 500,000 cached of 2,000,000 requested gives 25.0. An unknown or zero length
        // yields PERCENTAGE_UNSET instead of dividing by zero.
        float percent = requestLength == C.LENGTH_UNSET || requestLength == 0 ? C.PERCENTAGE_UNSET : ((bytesCached * 100f) / requestLength);
        progressListener.onProgress(requestLength, bytesCached, percent);
    }

    @Override
    public void cancel() {
        // The flag is set before the task is cancelled, so the download loop does not start a new
        // attempt once the current one stops.
        cancelled = true;
        final RunnableFutureTask currentFutureTask = futureTask;
        if (currentFutureTask != null) {
            currentFutureTask.cancel(/* interruptIfRunning= */ true);
        }
    }

    @Override
    public void download(@Nullable ProgressListener progressListener) throws IOException, InterruptedException {
        this.progressListener = progressListener;
        if (priorityTaskManager != null) {
            priorityTaskManager.add(C.PRIORITY_DOWNLOAD);
        }
        try {
            boolean finished = false;
            // A RunnableFutureTask runs only once, so each retry builds a new task around the same
            // cacheWriter, which resumes from the data already cached.
            while (!finished && !cancelled) {
                futureTask = new RunnableFutureTask<Void, IOException>() {
                    @Override
                    public Void doWork() throws IOException {
                        cacheWriter.cache();
                        return null;
                    }

                    @Override
                    public void cancelWork() {
                        cacheWriter.cancel();
                    }
                };
                if (priorityTaskManager != null) {
                    // proceed blocks until no higher-priority task is registered. A pre-empted
                    // read then surfaces as PriorityTooLowException and is retried below.
                    priorityTaskManager.proceed(C.PRIORITY_DOWNLOAD);
                }
                executor.execute(futureTask);
                try {
                    futureTask.get();
                    finished = true;
                } catch (ExecutionException e) {
                    Throwable cause = Assertions.checkNotNull(e.getCause());
                    if (cause instanceof PriorityTaskManager.PriorityTooLowException) {
                        // Next loop iteration will assume that the priority is high enough now.
                        continue;
                    }
                    if (cause instanceof IOException) {
                        throw (IOException) cause;
                    }
                    // Unchecked causes, such as runtime exceptions or errors, are rethrown as they
                    // are, without wrapping.
                    Util.sneakyThrow(cause);
                }
            }
        } finally {
            // This waits until the writer has stopped on the executor, even after an interrupt or
            // a thrown error, before priority is released and the method returns.
            if (futureTask != null) {
                futureTask.blockUntilFinished();
            }
            if (priorityTaskManager != null) {
                priorityTaskManager.remove(C.PRIORITY_DOWNLOAD);
            }
        }
    }


    @Override
    public void remove() {

    }
}
