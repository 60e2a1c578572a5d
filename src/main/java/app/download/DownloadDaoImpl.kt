/*
 * Stores download records in the download_bean table. Each row holds the whole DownloadBean as
 * Gson JSON, next to the taskId, url, name, subjectId, status and createAt columns that the
 * queries filter and sort on. Every call runs on Dispatchers.IO against the Room database's
 * writable handle. Reads go through rows, which parses the json column and copies the row id into
 * the bean. Writes build their columns with values, so the JSON and the columns come from the same
 * bean. Single-field updates go through change, which reads and rewrites the row in one
 * transaction.
 */
package app.download

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.transsion.baselib.db.download.DownloadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What Room's compiler would generate for the download_bean DAO: each call is a suspend function
 * run on the IO dispatcher. The row keeps the whole bean as JSON beside
 * the columns the queries filter on (taskId is the tag).
 */
class DownloadDaoImpl(private val roomDb: RoomDatabase) : BaseDownloadDao() {
    /**
     * One Gson instance both writes and reads the json column.
     */
    private val gson = Gson()

    /**
     * Wraps every database call: it switches to the IO dispatcher and hands the writable database
     * to the block, so no SQL runs on the caller's thread.
     */
    private suspend fun <T> io(block: (SupportSQLiteDatabase) -> T): T =
        withContext(Dispatchers.IO) { block(roomDb.openHelper.writableDatabase) }

    /**
     * The query is "SELECT id, json FROM download_bean" followed by where, so where may also carry
     * ORDER BY or LIMIT. No matching rows gives an empty list.
     */
    private fun rows(db: SupportSQLiteDatabase, where: String, args: Array<out Any?>): List<DownloadBean> =
        db.query("SELECT id, json FROM download_bean $where", args).use { c ->
            buildList {
                // The id column is set after parsing, so it overrides any id stored in the JSON
                // and the bean's id matches its row.
                while (c.moveToNext()) add(gson.fromJson(c.getString(1), DownloadBean::class.java).also { it.id = c.getInt(0) })
            }
        }

    private suspend fun list(where: String, vararg args: Any?): List<DownloadBean> = io { rows(it, where, args) }

    /**
     * Appends LIMIT 1, so "WHERE url = ?" becomes "WHERE url = ? LIMIT 1". No match gives null.
     */
    private suspend fun first(where: String, vararg args: Any?) = list("$where LIMIT 1", *args).firstOrNull()

    /**
     * id is not put here, so on insert the database assigns it, and insert then copies the
     * returned row id into the bean.
     */
    private fun values(bean: DownloadBean) = ContentValues().apply {
        put("taskId", bean.taskId); put("url", bean.url); put("name", bean.name); put("subjectId", bean.subjectId)
        put("status", bean.status); put("createAt", bean.createAt); put("json", gson.toJson(bean))
    }

    /**
     * Rewrites the row whose id equals bean.id. If no row has that id, nothing changes, because
     * this never inserts.
     */
    private fun store(db: SupportSQLiteDatabase, bean: DownloadBean) =
        db.update("download_bean", SQLiteDatabase.CONFLICT_REPLACE, values(bean), "id = ?", arrayOf(bean.id))

    private suspend fun write(bean: DownloadBean) = io { store(it, bean) }

    /** Changes one field of the bean with that tag and stores it, read and write in one transaction. */
    private suspend fun change(tag: String?, edit: DownloadBean.() -> Unit) {
        // The read and the store run in one transaction and commit together. If no row has the
        // tag, nothing is written.
        io { db ->
            roomDb.runInTransaction(Runnable {
                rows(db, "WHERE taskId = ? LIMIT 1", arrayOf(tag)).firstOrNull()?.let { it.edit(); store(db, it) }
            })
        }
    }

    /**
     * clearAll passes "1" as the where clause, which every row matches.
     */
    private suspend fun delete(where: String, vararg args: Any?) = io { it.delete("download_bean", where, args); Unit }

    override suspend fun findByUri(url: String?): DownloadBean? = first("WHERE url = ?", url)
    override suspend fun findById(id: Int): DownloadBean? = first("WHERE id = ?", id)
    override suspend fun findByFileName(fileName: String?): DownloadBean? = first("WHERE name = ?", fileName)
    override suspend fun findByTag(tag: String?): DownloadBean? = first("WHERE taskId = ?", tag)
    /**
     * Runs the same query as findByTag, since the tag is the taskId column.
     */
    override suspend fun findByTaskId(id: String?): DownloadBean? = first("WHERE taskId = ?", id)
    override suspend fun update(bean: DownloadBean) {
        write(bean)
    }
    /**
     * The Int progress is widened to Long before it is stored on the bean.
     */
    override suspend fun updateProgress(tag: String?, progress: Int): Unit = change(tag) { this.progress = progress.toLong() }
    override suspend fun updateStatus(tag: String?, status: Int): Unit = change(tag) { this.status = status }
    /**
     * The new offset is written into the bean's progress field.
     */
    override suspend fun updateOffset(tag: String?, newOffset: Long): Unit = change(tag) { progress = newOffset }
    override suspend fun updatePath(tag: String?, filePath: String?): Unit = change(tag) { path = filePath }

    /** A download's ranges are its thread rows (download_thread_info). */
    override suspend fun updateRange(id: String?, s: Int, e: Int): Unit {
        // Changes the thread rows whose downloadInfoId is id and leaves download_bean untouched.
        // end is quoted because END is an SQL keyword.
        io { it.execSQL("UPDATE download_thread_info SET start = ?, `end` = ? WHERE downloadInfoId = ?", arrayOf(s, e, id)) }
    }

    override suspend fun updateOver(id: String?, s: Boolean): Unit {
        // When s is false, the edit does nothing, but the row is still read and stored again.
        change(id) { if (s) status = DownloadBean.STATUS_COMPLETED }
    }

    /**
     * Every status except completed counts, so waiting, downloading and any other status are all
     * returned.
     */
    override suspend fun getUnfinished(): List<DownloadBean> = list("WHERE status != ?", DownloadBean.STATUS_COMPLETED)
    /**
     * getAll and getAllBeans run the same query, newest createAt first.
     */
    override suspend fun getAll(): List<DownloadBean> = list("ORDER BY createAt DESC")
    override suspend fun getAllBeans(): List<DownloadBean> = list("ORDER BY createAt DESC")
    override suspend fun getPending(): List<DownloadBean> = list("WHERE status = ?", DownloadBean.STATUS_WAITING)
    /**
     * Active means waiting or downloading.
     */
    override suspend fun getActive(): List<DownloadBean> =
        list("WHERE status IN (?, ?)", DownloadBean.STATUS_WAITING, DownloadBean.STATUS_DOWNLOADING)
    override suspend fun getCompleted(): List<DownloadBean> = list("WHERE status = ? ORDER BY createAt DESC", DownloadBean.STATUS_COMPLETED)
    override suspend fun deleteByName(fileName: String?): Unit = delete("name = ?", fileName)
    override suspend fun deleteByTag(id: String?): Unit = delete("taskId = ?", id)
    override suspend fun clearAll(): Unit = delete("1")
    override suspend fun updateTotal(tag: String?, total: Long): Unit = change(tag) { size = total }
    override suspend fun updateSize(tag: String?, size: Long): Unit = change(tag) { this.size = size }
    /**
     * COUNT(*) yields one row; the 0 covers a cursor that has none.
     */
    override suspend fun countAll(): Int =
        io { db -> db.query("SELECT COUNT(*) FROM download_bean").use { if (it.moveToFirst()) it.getInt(0) else 0 } }
    override suspend fun insert(bean: DownloadBean): Unit {
        io { bean.id = it.insert("download_bean", SQLiteDatabase.CONFLICT_REPLACE, values(bean)).toInt() }
    }
    override suspend fun updateState(url: String?, status: Int): Unit {
        // Unlike change, this reads the first row with that url and writes the whole bean back
        // outside a transaction.
        first("WHERE url = ?", url)?.let { it.status = status; write(it) }
    }
}
