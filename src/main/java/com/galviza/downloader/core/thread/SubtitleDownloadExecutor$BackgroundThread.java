/*
 * Thread that takes a runnable and a name and sets priority 5, Thread.NORM_PRIORITY.
 */
package com.galviza.downloader.core.thread;

final class SubtitleDownloadExecutor$BackgroundThread extends Thread {
    public SubtitleDownloadExecutor$BackgroundThread(Runnable runnable, String str) {
        super(runnable, str);
        setPriority(5);
    }
}
