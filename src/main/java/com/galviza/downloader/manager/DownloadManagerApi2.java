/*
 * Contract of a download manager keyed on DownloadBean records. It covers the task lifecycle
 * (start, pause, resume, cancel, remove), two kinds of listener, and subtitle checking,
 * downloading, saving and selection. Methods that take a Continuation are Kotlin suspend functions
 * as seen from Java. They return either the result or the coroutine suspension marker.
 * DownloadManagerDefaults applies Kotlin default arguments: a bit in the mask marks each omitted
 * parameter, and a non-null trailing object makes the call throw.
 */
package com.galviza.downloader.manager;

import com.transsion.baselib.db.download.DownloadBean;
import com.transsion.baselib.db.download.SubtitleBean;

import java.util.List;

import callback.ResultCallback;

import app.download.DownloadCallback;
import download.SubtitleCallback;

import kotlin.coroutines.Continuation;

import task.TaskObserver;

public interface DownloadManagerApi2 {

    /**
     * Takes app.download.DownloadCallback, paired with removeListener. registerListener and
     * unregisterListener take the separate download.DownloadCallback type.
     */
    void addListener(DownloadCallback downloadCallback);

    void cancel(DownloadBean downloadBean);

    void cancelByUrl(String str, ResultCallback resultCallback);

    void checkSubtitle(DownloadBean downloadBean, ResultCallback resultCallback);

    void clearAll();

    void clearCache();

    void downloadFile(String str, int i2, String str2, ResultCallback resultCallback);

    void downloadSubtitle(DownloadBean downloadBean, SubtitleBean subtitleBean, SubtitleCallback subtitleCallback);

    void enqueueAll(List list);

    /**
     * Suspend function whose Object return is the found value or the suspension marker.
     */
    Object findDownload(String str, int i2, String str2, Continuation continuation);

    Long getAvailableSpace();

    /**
     * Suspend lookup by URL, with the same return rule as findDownload.
     */
    Object getDownloadByUrl(String str, Continuation continuation);

    String getFilePath(DownloadBean downloadBean);

    boolean isDownloading(DownloadBean downloadBean);

    boolean isRunning();

    void pause(DownloadBean downloadBean);

    void registerListener(download.DownloadCallback callback);

    void removeAll(List list, ResultCallback resultCallback);

    void removeDownload(DownloadBean downloadBean, ResultCallback resultCallback);

    void release();

    void removeListener(DownloadCallback downloadCallback);

    /**
     * The flag defaults to false when called through resumeWithDefaults with bit 2 set.
     */
    void resume(DownloadBean downloadBean, boolean z);

    void resumeAll();

    void saveSubtitle(SubtitleBean subtitleBean);

    /** The player chose this subtitle (with its sync delay): it is kept and the listeners told. */
    void onSubtitleSelected(SubtitleBean subtitleBean);

    void unregisterListener(download.DownloadCallback callback);

    void setTaskObserver(TaskObserver taskObserver);

    void start(DownloadBean downloadBean);

    void stopAll();

    void update(DownloadBean downloadBean);

    /**
     * Suspend function returning the subtitle list or the suspension marker.
     */
    Object getAllSubtitles(Continuation continuation);

    public abstract class DownloadManagerDefaults {
        /**
         * Bit 2 marks the second parameter, the callback, as omitted. For example, i2 = 2 replaces
         * any passed callback with null, while i2 = 0 passes it through unchanged.
         */
        public static void checkSubtitleWithDefaults(DownloadManagerApi2 downloadManagerApi, DownloadBean downloadBean, ResultCallback resultCallback, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 2) != 0) {
                    resultCallback = null;
                }
                downloadManagerApi.checkSubtitle(downloadBean, resultCallback);
                return;
            }
            // A non-null trailing object means a super call, which this code does not support.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkSubtitle");
        }

        /**
         * Bit 4 marks the third parameter, the subtitle callback, as omitted, and it becomes null.
         */
        public static void downloadSubtitleWithDefaults(DownloadManagerApi2 downloadManagerApi, DownloadBean downloadBean, SubtitleBean subtitleBean, SubtitleCallback subtitleCallback, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 4) != 0) {
                    subtitleCallback = null;
                }
                downloadManagerApi.downloadSubtitle(downloadBean, subtitleBean, subtitleCallback);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: downloadSubtitle");
        }

        /**
         * As in checkSubtitleWithDefaults: bit 2 set means removeDownload gets a null callback.
         */
        public static void removeDownloadWithDefaults(DownloadManagerApi2 downloadManagerApi, DownloadBean downloadBean, ResultCallback resultCallback, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 2) != 0) {
                    resultCallback = null;
                }
                downloadManagerApi.removeDownload(downloadBean, resultCallback);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: remove");
        }

        /**
         * Bit 2 set means removeAll gets a null callback. The list is passed on untouched.
         */
        public static void removeAllWithDefaults(DownloadManagerApi2 downloadManagerApi, List list, ResultCallback resultCallback, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 2) != 0) {
                    resultCallback = null;
                }
                downloadManagerApi.removeAll(list, resultCallback);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: remove");
        }

        /**
         * With bit 2 set the flag is forced to false. For example, i2 = 3 gives false even when z
         * is true, and i2 = 1 keeps z.
         */
        public static void resumeWithDefaults(DownloadManagerApi2 downloadManagerApi, DownloadBean downloadBean, boolean z, int i2, Object obj) {
            if (obj == null) {
                downloadManagerApi.resume(downloadBean, (i2 & 2) != 0 ? false : z);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resume");
        }
    }
}
