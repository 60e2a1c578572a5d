/*
 * Startup helpers that give each non-main process its own WebView data directory and clear a held
 * lock file in that directory. setWebViewDataDirectorySuffix finds the current process name, sets
 * the suffix for processes not named after the package, then passes the matching suffix to
 * deleteStaleWebViewLock, which probes webview_data.lock and deletes and recreates it when held.
 * Errors are printed and swallowed.
 */
package com.transsion.startup;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.List;

public abstract class WebViewProcessHelper {

    /**
     * 确保文件处于特定状态
     */
    public static void ensureFile(File file, boolean isDeleted) {
        try {
            // Recreates the file only when the caller reports a successful delete; a failed delete
            // leaves it as it is.
            if (isDeleted && !file.exists()) {//真的删除了，重新创建
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context context) {
        final int pid = android.os.Process.myPid();
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        // Null means no name was found; the caller then falls back to the package name.
        if (runningAppProcesses == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo != null && processInfo.pid == pid) return processInfo.processName;
        }
        return null;
    }

    /**
     * 为 WebView 设置 DataDirectorySuffix
     */
    public static void setWebViewDataDirectorySuffix(Context context) {
        // WebView.setDataDirectorySuffix exists from API 28, so older devices skip the whole step.
        if (context == null || Build.VERSION.SDK_INT < 28) return;

        try {
            String dirSuffix = "";
            final String procName = getProcessName(context);
            // Main process: the suffix stays empty and the probed path is
            // app_webview/webview_data.lock. Example: process "pkg:web" sets suffix "pkg:web" and
            // probes app_webview_pkg:web/webview_data.lock.
            if (!TextUtils.equals(context.getPackageName(), procName)) {
                dirSuffix = TextUtils.isEmpty(procName) ? context.getPackageName() : procName;
                WebView.setDataDirectorySuffix(dirSuffix);
                dirSuffix = "_" + dirSuffix;//文件尾缀
            }
            deleteStaleWebViewLock(context, dirSuffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteStaleWebViewLock(Context context, String dirSuffix) {
        final String filePath = context.getDataDir().getAbsolutePath()
            + "/app_webview" + dirSuffix + "/webview_data.lock";
        final File lockFile = new File(filePath);
        if (!lockFile.exists()) return;

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(lockFile, "rw");
            // tryLock returns null when another process holds the lock; a lock taken here is
            // released at once.
            final FileLock fileLock = raf.getChannel().tryLock();
            if (fileLock != null) {
                fileLock.close();
            } else {
                //file is locked by other process now
                ensureFile(lockFile, lockFile.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure such as a lock already held within this process also deletes and recreates
            // the file if it still exists.
            ensureFile(lockFile, lockFile.exists() && lockFile.delete());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
