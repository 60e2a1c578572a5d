/*
 * Holds every download bean in one in-memory map keyed by engine task id, loaded once in the
 * background. Callers that need the data wait for that load: allBeans blocks, and the suspend
 * functions join. start records a bean in the map and the database and then creates the engine
 * task. The engine listener maps each event back to its bean by task id, updates status and
 * progress, and notifies both callback lists and the task observer. Removals drop the map entry
 * and engine task at once, then delete the file and row on IO and answer on the main thread.
 */
package com.galviza.downloader.manager

import app.download.DownloadCallback
import callback.ResultCallback
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.guard.DownloadGuard
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadListener
import com.transsion.base.download.utils.getDownloadTaskId
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.DownloadException
import com.transsion.baselib.db.download.SubtitleBean
import downloadrequest.DownloadRequest
import download.SubtitleCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import storage.DownloadStorage
import task.TaskObserver
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import download.DownloadCallback as StatusCallback

/**
 * The video and short-TV download manager: each DownloadBean is a row of AppDatabase's
 * download_bean; its file is fetched by the base download engine (task id = MD5 of the url) into
 * DownloadStorage's "d" folder, and the engine's events are written back to the bean and told to
 * the listeners on the main thread and to the download notification (DownloadGuard).
 */
class DownloadManagerImpl private constructor() : DownloadManagerApi2 {

    companion object {
        /**
         * One lazily created manager is shared by the whole process.
         */
        private val manager by lazy { DownloadManagerImpl() }

        @JvmStatic
        fun getInstance(): DownloadManagerImpl = manager
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val dao get() = AppDatabase.getInstance(Utils.getApp()).downloadDao()
    private val subtitleDao get() = AppDatabase.getInstance(Utils.getApp()).subtitleDao()

    /** Every known bean by its engine task id, read from the database once. */
    private val beans = ConcurrentHashMap<String, DownloadBean>()
    /**
     * Started at construction. Because the key is the hash of the url, two rows with the same url
     * end up as one entry, and the later one read wins.
     */
    private val loaded = scope.launch { dao.getAll().forEach { beans[engineId(it)] = it } }
    /**
     * Copy-on-write lists let a callback add or remove listeners while events are being
     * dispatched.
     */
    private val callbacks = CopyOnWriteArrayList<DownloadCallback>()
    private val statusCallbacks = CopyOnWriteArrayList<StatusCallback>()
    private var taskObserver: TaskObserver? = null

    /**
     * The callback's type argument is erased so any result can be passed; a null callback is
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    private fun answer(cb: ResultCallback<*>?, value: Any?) {
        (cb as ResultCallback<Any?>?)?.invoke(value)
    }

    /**
     * The write runs on IO; callers do not wait for it.
     */
    private fun persist(bean: DownloadBean) = scope.launch { dao.update(bean) }

    /** The beans, once read from the database (for synchronous callers such as hasDownloaded). */
    fun allBeans(): List<DownloadBean> {
        // The calling thread blocks until the initial database read finishes.
        if (!loaded.isCompleted) runBlocking { loaded.join() }
        // Returns a fresh list, newest createAt first.
        return beans.values.sortedByDescending { it.createAt }
    }

    private val engineListener = object : DownloadListener {
        // An engine task with no matching bean yields null, so its event reaches no listener.
        private fun bean(task: DownloadTaskBean) = beans[task.taskId]

        // Progress is always copied, but size only when the engine reports a positive one. The row
        // is written and the timestamp changed only when the status changes, so progress ticks
        // never touch the database.
        private fun update(task: DownloadTaskBean, status: Int): DownloadBean? = bean(task)?.also {
            it.progress = task.progress
            if (task.size > 0) it.size = task.size
            if (it.status != status) {
                it.status = status
                it.updateTimeStamp = System.currentTimeMillis()
                persist(it)
            }
            DownloadGuard.onDownloadUpdate(it)
        }

        // Only the status callbacks hear about waiting.
        override fun onWait(bean: DownloadTaskBean) {
            update(bean, DownloadBean.STATUS_WAITING)?.let { b -> statusCallbacks.forEach { it.onWaiting(b) } }
        }

        override fun onStart(bean: DownloadTaskBean) {
            update(bean, DownloadBean.STATUS_DOWNLOADING)?.let { b -> callbacks.forEach { it.onStart(b) } }
            taskObserver?.onRunningChanged(true)
        }

        override fun onDownloading(bean: DownloadTaskBean) {
            update(bean, DownloadBean.STATUS_DOWNLOADING)?.let { b ->
                callbacks.forEach { it.onProgress(b, b.progress, b.size) }
                statusCallbacks.forEach { it.onProgress(b, b.progress, b.size) }
            }
        }

        override fun onPause(bean: DownloadTaskBean) {
            update(bean, DownloadBean.STATUS_PAUSED)?.let { b ->
                callbacks.forEach { it.onPause(b) }
                statusCallbacks.forEach { it.onPaused(b) }
            }
            // Other tasks may still be running, so the observer gets isRunning over all beans.
            taskObserver?.onRunningChanged(isRunning())
        }

        override fun onCompleted(bean: DownloadTaskBean) {
            // The final size is the file's real length, and progress is set equal to it. The bean
            // is persisted again because update wrote it before these two fields changed.
            update(bean, DownloadBean.STATUS_COMPLETED)?.let { b ->
                b.size = File(bean.path).length()
                b.progress = b.size
                persist(b)
                callbacks.forEach { it.onSuccess(b) }
                statusCallbacks.forEach { it.onCompleted(b) }
            }
            taskObserver?.onRunningChanged(isRunning())
        }

        override fun onError(bean: DownloadTaskBean, e: com.transsion.base.download.listener.DownloadException?) {
            update(bean, DownloadBean.STATUS_FAILED)?.let { b ->
                val error = DownloadException(e?.code ?: 0, e?.message)
                callbacks.forEach { it.onError(b, error) }
                statusCallbacks.forEach { it.onFailed(b, error) }
            }
            taskObserver?.onRunningChanged(isRunning())
        }

        override fun onRemoved(bean: DownloadTaskBean) {}
    }.also { BaseDownloadManager.addListener(it) }

    /** The engine's task for the bean's file: the MD5 of its url (the bean's own taskId may be another id). */
    private fun engineId(bean: DownloadBean) = getDownloadTaskId(bean.url ?: "")

    /** The extension of the url's last path segment, query left out; [default] where it has none. */
    private fun extensionOf(url: String, default: String) =
        url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', default)

    /** Starts or resumes the bean's download; a completed file is not fetched again. */
    override fun start(downloadBean: DownloadBean) {
        // A completed bean or one without a url is left untouched.
        if (downloadBean.isCompleted()) return
        val url = downloadBean.url ?: return
        val id = engineId(downloadBean)
        // An existing taskId is kept; only an empty one takes the engine id.
        if (downloadBean.taskId.isNullOrEmpty()) downloadBean.taskId = id
        if (downloadBean.path.isNullOrEmpty()) {
            // The bean's rootPath is used, else the storage's download dir, always with a "d"
            // subfolder.
            val dir = File(downloadBean.rootPath ?: DownloadStorage.getDownloadDir()?.path, "d").apply { mkdirs() }
            // A url whose last segment is v.mkv?k=1 gives "<id>.mkv"; a segment without a dot
            // gives "<id>.mp4".
            downloadBean.path = File(dir, "$id.${extensionOf(url, "mp4")}").path
        }
        // Set before the async part, so isDownloading is already true when start returns.
        downloadBean.status = DownloadBean.STATUS_WAITING
        scope.launch {
            // Waiting for the load keeps it from overwriting this entry later, and lets the
            // previous record be found.
            loaded.join()
            // A bean for a file already recorded takes over that record.
            beans.put(id, downloadBean)?.takeIf { it !== downloadBean }?.let { downloadBean.id = it.id }
            // An id of 0 means the bean has no row yet.
            if (downloadBean.id != 0) dao.update(downloadBean) else dao.insert(downloadBean)
            BaseDownloadManager.createTask(DownloadRequest(downloadBean.path!!, url))
        }
    }

    override fun enqueueAll(list: List<*>?) {
        // Entries that are not DownloadBean are skipped.
        list?.filterIsInstance<DownloadBean>()?.forEach { start(it) }
    }

    override fun pause(downloadBean: DownloadBean) {
        // Only the engine is asked to stop; the status changes when its onPause arrives.
        BaseDownloadManager.stopTask(engineId(downloadBean))
    }

    override fun resume(downloadBean: DownloadBean, z: Boolean) {
        // The managed bean for that url is preferred over the caller's copy, whose status may be
        // stale.
        val bean = beans[engineId(downloadBean)] ?: downloadBean
        if (bean.isCompleted()) return
        start(bean)
    }

    override fun resumeAll() {
        // Only paused and failed beans restart; waiting or running ones are left alone.
        beans.values.filter { it.status == DownloadBean.STATUS_PAUSED || it.status == DownloadBean.STATUS_FAILED }.forEach { start(it) }
    }

    override fun stopAll() {
        beans.values.filter { isDownloading(it) }.forEach { pause(it) }
    }

    override fun cancel(downloadBean: DownloadBean) = removeDownload(downloadBean, null)

    override fun cancelByUrl(str: String?, resultCallback: ResultCallback<*>?) {
        // The first bean with that url is removed; with none, the callback gets false.
        val bean = beans.values.firstOrNull { it.url == str }
        if (bean == null) answer(resultCallback, false) else removeDownload(bean, resultCallback)
    }

    /** Stops the task, deletes its file and its row; the callback gets true. */
    override fun removeDownload(downloadBean: DownloadBean, resultCallback: ResultCallback<*>?) {
        if (downloadBean.url == null) return answer(resultCallback, false)
        val id = engineId(downloadBean)
        // Dropped from the map and the engine right away, so listings and isRunning stop seeing it
        // before the file is gone.
        beans.remove(id)
        BaseDownloadManager.deleteTask(id)
        scope.launch {
            downloadBean.path?.let { File(it).delete() }
            // The row is deleted by the bean's taskId, which start may have left as a non-engine
            // id.
            dao.deleteByTag(downloadBean.taskId)
            launch(Dispatchers.Main) { answer(resultCallback, true) }
        }
    }

    override fun removeAll(list: List<*>?, resultCallback: ResultCallback<*>?) {
        // Beans without a url are skipped, yet the callback still gets true.
        val items = list?.filterIsInstance<DownloadBean>()?.filter { it.url != null }.orEmpty()
        items.forEach { val id = engineId(it); beans.remove(id); BaseDownloadManager.deleteTask(id) }
        scope.launch {
            items.forEach { b -> b.path?.let { File(it).delete() }; dao.deleteByTag(b.taskId) }
            launch(Dispatchers.Main) { answer(resultCallback, true) }
        }
    }

    /**
     * A snapshot of the values is passed so removal does not iterate the live map.
     */
    override fun clearAll() = removeAll(beans.values.toList(), null)

    override fun clearCache() {
        // Waiting for the load keeps recorded files from being taken as strays. Only plain files
        // in "d" that no bean's path names are deleted, so the subtitle folder is kept.
        if (!loaded.isCompleted) runBlocking { loaded.join() }
        File(DownloadStorage.getDownloadDir(), "d").listFiles()
            ?.filter { f -> f.isFile && beans.values.none { it.path == f.path } }?.forEach { it.delete() }
    }

    override fun update(downloadBean: DownloadBean) {
        // Replaces whatever bean shares this url in the map, then writes it.
        beans[engineId(downloadBean)] = downloadBean
        persist(downloadBean)
    }

    override suspend fun findDownload(str: String?, i2: Int, str2: String?): Any? {
        loaded.join()
        // Subject and episode must match, and the resource id only when str2 is given.
        return beans.values.firstOrNull { it.subjectId == str && it.ep == i2 && (str2 == null || it.resourceId == str2) }
    }

    /**
     * Reads the database directly, without waiting for the initial load.
     */
    override suspend fun getDownloadByUrl(str: String?): Any? = dao.findByUri(str)

    override suspend fun getAllSubtitles(): Any? {
        loaded.join()
        // Subtitles are looked up under the same key that downloadSubtitle stores them with:
        // resourceId, else taskId.
        return beans.values.flatMap { b -> subtitleDao.getAllByKey(b.resourceId ?: b.taskId) }
    }

    override fun getFilePath(downloadBean: DownloadBean): String? = downloadBean.path

    /**
     * A waiting task counts as downloading.
     */
    override fun isDownloading(downloadBean: DownloadBean) =
        downloadBean.status == DownloadBean.STATUS_WAITING || downloadBean.status == DownloadBean.STATUS_DOWNLOADING

    override fun isRunning() = beans.values.any { isDownloading(it) }

    /**
     * Measures internal storage, whatever rootPath a bean uses.
     */
    override fun getAvailableSpace(): Long = SDCardUtils.getInternalAvailableSize()

    /** Answers the address to play episode i2 of subject str: its completed local copy, else the stream str2. */
    override fun downloadFile(str: String?, i2: Int, str2: String?, resultCallback: ResultCallback<*>?) {
        // Null arguments become empty strings before the lookup.
        scope.launch { transformDownloadPlayUrlTask(str ?: "", i2, { answer(resultCallback, it) }, str2 ?: "") }
    }

    override fun checkSubtitle(downloadBean: DownloadBean, resultCallback: ResultCallback<*>?) {
        scope.launch {
            val subtitles = subtitleDao.getAllByKey(downloadBean.resourceId ?: downloadBean.taskId)
            // True only if at least one recorded subtitle file still exists on disk.
            launch(Dispatchers.Main) { answer(resultCallback, subtitles.any { !it.path.isNullOrEmpty() && File(it.path!!).exists() }) }
        }
    }

    /** Saves the subtitle file under d/subtitle and records it against the video's resource. */
    override fun downloadSubtitle(downloadBean: DownloadBean, subtitleBean: SubtitleBean, subtitleCallback: SubtitleCallback?) {
        val url = subtitleBean.url ?: return
        subtitleBean.key = downloadBean.resourceId ?: downloadBean.taskId
        val dir = File(File(DownloadStorage.getDownloadDir(), "d"), "subtitle").apply { mkdirs() }
        // Key r1, language en and a url ending in .vtt give d/subtitle/r1_en.vtt; without an
        // extension, .srt is used.
        subtitleBean.path = File(dir, "${subtitleBean.key}_${subtitleBean.lan}.${extensionOf(url, "srt")}").path
        // This task has its own listener, and the subtitle row is saved only after the file
        // completes.
        BaseDownloadManager.createTask(DownloadRequest(subtitleBean.path!!, url), object : com.transsion.base.download.listener.DownloadListenerAdapter() {
            override fun onCompleted(bean: DownloadTaskBean) {
                saveSubtitle(subtitleBean)
                subtitleCallback?.onResult(subtitleBean, true)
            }

            override fun onError(bean: DownloadTaskBean, e: com.transsion.base.download.listener.DownloadException?) {
                subtitleCallback?.onResult(subtitleBean, false)
            }
        })
    }

    override fun saveSubtitle(subtitleBean: SubtitleBean) {
        scope.launch { subtitleDao.insert(subtitleBean) }
    }

    override fun onSubtitleSelected(subtitleBean: SubtitleBean) {
        saveSubtitle(subtitleBean)
        // Only callbacks that also implement SubtitleUpdateListener are told of the choice.
        callbacks.forEach { (it as? downloads.SubtitleUpdateListener)?.onSubtitleSelected(subtitleBean) }
    }

    override fun addListener(downloadCallback: DownloadCallback) {
        // Registering the same callback twice does not double its events.
        callbacks.addIfAbsent(downloadCallback)
    }

    override fun removeListener(downloadCallback: DownloadCallback) {
        callbacks.remove(downloadCallback)
    }

    override fun registerListener(callback: StatusCallback) {
        statusCallbacks.addIfAbsent(callback)
    }

    override fun unregisterListener(callback: StatusCallback) {
        statusCallbacks.remove(callback)
    }

    override fun setTaskObserver(taskObserver: TaskObserver?) {
        // A single observer is kept; a new one replaces the old.
        this.taskObserver = taskObserver
    }

    /** Listeners are dropped and running tasks paused; the records stay. */
    override fun release() {
        // Tasks are paused before the lists are cleared.
        stopAll()
        callbacks.clear()
        statusCallbacks.clear()
        taskObserver = null
    }

    /** A record that is neither done nor running (left by a stopped app) is started again. */
    fun handleUnfinishedDownload(bean: DownloadBean) {
        // Waiting or running beans are left as they are; only idle, unfinished ones are resumed.
        if (!bean.isCompleted() && !isDownloading(bean)) resume(bean, false)
    }
}
