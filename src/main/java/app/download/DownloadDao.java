/*
 * Storage contract for download records (DownloadBean), written in Kotlin's suspending-function
 * form: every method takes a Continuation and returns Object, so Kotlin callers await it as a
 * suspend call. Lookups yield one bean or a list, and writes yield Unit. Rows are addressed by
 * several keys: URL, numeric id, file name, tag and a string task id, with most partial updates
 * keyed by tag.
 */
package app.download;

import com.transsion.baselib.db.download.DownloadBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface DownloadDao {

    Object findByUri(String url, Continuation<? super DownloadBean> continuation);

    Object findById(int id, Continuation<? super DownloadBean> continuation);

    Object findByFileName(String fileName, Continuation<? super DownloadBean> continuation);

    Object findByTag(String tag, Continuation<? super DownloadBean> continuation);

    /**
     * update takes a whole bean, whereas the methods below take only the value to change plus a
     * key.
     */
    Object update(DownloadBean downloadBean, Continuation<? super Unit> continuation);

    Object updateProgress(String tag, int progress, Continuation<? super Unit> continuation);

    Object updateStatus(String tag, int status, Continuation<? super Unit> continuation);

    Object updateOffset(String tag, long newOffset, Continuation<? super Unit> continuation);

    Object updatePath(String tag, String filePath, Continuation<? super Unit> continuation);

    /**
     * Keyed by a string id rather than a tag; s and e are ints, narrower than the long offsets
     * taken by updateOffset.
     */
    Object updateRange(String id, int s, int e, Continuation<? super Unit> continuation);

    Object getUnfinished(Continuation<? super List<DownloadBean>> continuation);

    Object getAll(Continuation<? super List<DownloadBean>> continuation);


    /**
     * Also keyed by the string id, with s as a boolean flag.
     */
    Object updateOver(String id, boolean s, Continuation<? super Unit> continuation);

    Object getPending(Continuation<? super List<DownloadBean>> continuation);

    Object deleteByName(String fileName, Continuation<? super Unit> continuation);

    Object deleteByTag(String id, Continuation<? super Unit> continuation);

    Object getActive(Continuation<? super List<DownloadBean>> continuation);

    Object getCompleted(Continuation<? super List<DownloadBean>> continuation);

    Object findByTaskId(String id, Continuation<? super DownloadBean> continuation);

    Object clearAll(Continuation<? super Unit> continuation);

    Object updateTotal(String tag, long total, Continuation<? super Unit> continuation);

    Object updateSize(String tag, long size, Continuation<? super Unit> continuation);

    Object countAll(Continuation<? super Integer> continuation);

    Object insert(DownloadBean downleadBean, Continuation<? super Unit> continuation);

    Object getAllBeans(Continuation<? super List<DownloadBean>> continuation);

    /**
     * Keyed by URL, while updateStatus above takes a tag, though both set an int status.
     */
    Object updateState(String url, int status, Continuation<? super Unit> continuation);
}
