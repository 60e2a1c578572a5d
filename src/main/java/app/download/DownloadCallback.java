/*
 * Listener for one download's lifecycle, where each callback receives the affected DownloadBean;
 * progress reports a byte offset against the total length, errors carry a DownloadException and
 * renames pass the new name.
 */
package app.download;

import com.transsion.baselib.db.download.DownloadBean;
import com.transsion.baselib.db.download.DownloadException;

public interface DownloadCallback {

    void onStart(DownloadBean downloadBean);

    void onProgress(DownloadBean downloadBean, long currentOffset, long totalLength);

    void onSuccess(DownloadBean downloadBean);

    void onError(DownloadBean downloadBean, DownloadException exception);

    void onPause(DownloadBean downloadBean);

    void onResume(DownloadBean downloadBean);

    void onFileNameChanged(DownloadBean downloadBean, String newName);

}
