/*
 * Suspending contract for DownloadTaskInfo rows tied to a download id: insert a row, delete rows
 * by that id, or fetch one.
 */
package app.download;

import com.transsion.baselib.db.download.DownloadTaskInfo;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface TaskInfoDao {
    Object insert2(DownloadTaskInfo downloadBean, Continuation<? super Unit> continuation);
    Object deleteByDownloadInfoId(String downloadInfoId, Continuation<? super Unit> continuation);
    Object queryByDownloadInfoId(String downloadInfoId, Continuation<? super DownloadTaskInfo> continuation);
}
