/*
 * Suspending access to subtitle records (SubtitleBean) keyed by a string key: insert one, fetch
 * one or every match for a key, delete by key, or set progress and status together.
 */
package app.download;

import com.transsion.baselib.db.download.SubtitleBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SubtitleDao {

    Object insert(SubtitleBean bean, Continuation<? super Unit> continuation);

    Object findByKey(String key, Continuation<? super SubtitleBean> continuation);

    Object getAllByKey(String key, Continuation<? super List<SubtitleBean>> continuation);

    Object deleteByKey(String key, Continuation<? super Unit> continuation);

    Object updateProgress(String key, int progress, int status,Continuation<? super Unit> continuation);
}
