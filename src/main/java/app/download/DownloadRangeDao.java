/*
 * Suspending access to DownloadRange rows: ranges are listed by thread id or by owning download
 * id, and each range is inserted on its own.
 */
package app.download;

import com.transsion.baselib.db.download.DownloadRange;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface DownloadRangeDao {
    Object findRangesByThreadId(int threadId, Continuation<? super List<DownloadRange>> continuation);
    Object findRangesByInfoId(String downloadInfoId, Continuation<? super List<DownloadRange>> continuation);
    Object insertRange(DownloadRange downloadRange, Continuation<? super Unit> continuation);
}
