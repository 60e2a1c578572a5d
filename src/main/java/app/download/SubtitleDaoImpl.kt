/*
 * Keeps subtitle records in download_subtitle. Each row holds the SubtitleBean as Gson JSON beside
 * its key and lan columns. Reads parse the json column back, and writes insert with
 * CONFLICT_REPLACE. All work runs on Dispatchers.IO. updateProgress reads every row for a key,
 * sets progress and status on each, and puts each one back.
 */
package app.download

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.google.gson.Gson
import com.transsion.baselib.db.download.SubtitleBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The download_subtitle DAO as Room's compiler would write it: one row per key (the resource id) and language, the bean as JSON. */
class SubtitleDaoImpl(private val roomDb: RoomDatabase) : SubtitleDao {
    private val gson = Gson()

    private suspend fun byKey(key: String?): List<SubtitleBean> = withContext(Dispatchers.IO) {
        // key is quoted because KEY is an SQL keyword. There is no ORDER BY, so findByKey returns
        // whichever matching row the query yields first.
        roomDb.openHelper.writableDatabase.query("SELECT json FROM download_subtitle WHERE `key` = ?", arrayOf(key)).use { c ->
            buildList { while (c.moveToNext()) add(gson.fromJson(c.getString(0), SubtitleBean::class.java)) }
        }
    }

    private suspend fun put(bean: SubtitleBean) = withContext(Dispatchers.IO) {
        // Only key, lan and json are written. A row that clashes on a table constraint is replaced
        // rather than failing the insert.
        val values = ContentValues().apply { put("key", bean.key); put("lan", bean.lan); put("json", gson.toJson(bean)) }
        roomDb.openHelper.writableDatabase.insert("download_subtitle", SQLiteDatabase.CONFLICT_REPLACE, values); Unit
    }

    override suspend fun insert(bean: SubtitleBean): Unit = put(bean)

    override suspend fun findByKey(key: String?): SubtitleBean? = byKey(key).firstOrNull()

    override suspend fun getAllByKey(key: String?): List<SubtitleBean> = byKey(key)

    override suspend fun deleteByKey(key: String?): Unit {
        withContext(Dispatchers.IO) { roomDb.openHelper.writableDatabase.delete("download_subtitle", "`key` = ?", arrayOf(key)); Unit }
    }

    override suspend fun updateProgress(key: String?, progress: Int, status: Int): Unit {
        // Each bean is written by its own put, not in a single transaction. A key with no rows
        // changes nothing.
        byKey(key).forEach { it.progress = progress; it.status = status; put(it) }
    }
}
