/*
 * Backs the Room database with one table, novel_download_task, keyed by novel id and chapter
 * range. The open helper creates or drops that table at schema version 3. The DAO reads and writes
 * rows with plain SQL through Room's coroutine executor and maps each cursor row back to a
 * FenbeZaBean. The DAO spells the table name out rather than using TABLE, so the two must change
 * together.
 */
package com.transsion.novel.download.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.NovelDownloadDao
import java.util.concurrent.Callable

/**
 * What Room's compiler would generate for FenbeZaDatabase and NovelDownloadDao (no annotation
 * processor in this build). The table is the one MIGRATION_2_3 builds.
 */
class FenbeZaDatabase_Impl : FenbeZaDatabase() {
    /**
     * Built on first use and then kept, so every getDownloadDao call returns the same DAO.
     */
    private val dao by lazy { NovelDownloadDao_Impl(this) }

    override fun getDownloadDao(): NovelDownloadDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Room compares this version with the one stored in the file when it opens the database.
        val delegate = object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Because the key is composite, there is one row per novel and chapter range. Only
                // novelType and chapterName may be NULL, and toBean relies on every other column
                // being filled.
                db.execSQL("CREATE TABLE IF NOT EXISTS `$TABLE` (`novelId` TEXT NOT NULL, `startChapter` INTEGER NOT NULL, `endChapter` INTEGER NOT NULL, `downloadTaskId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `novelType` INTEGER, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `summary` TEXT NOT NULL, `totalChapters` INTEGER NOT NULL, `totalWords` INTEGER NOT NULL, `genres` TEXT NOT NULL, `novelStatus` INTEGER NOT NULL, `chapterName` TEXT, `ops` TEXT NOT NULL, PRIMARY KEY(`novelId`, `startChapter`, `endChapter`))")
            }

            // Removes every download record along with the table.
            override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `$TABLE`")

            override fun onCreate(db: SupportSQLiteDatabase) {
                // Runs the builder's callbacks only when the file is first created.
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Keeps the open connection on the RoomDatabase before invalidation tracking
                // starts on it.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }
        // Room writes this identity hash into the file and checks it on later opens. Changing it
        // makes an existing database fail that check.
        val callback = RoomOpenHelper(config, delegate, "fenbeza-database-3")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Only this table is tracked, so observers hear only of writes to novel_download_task.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, TABLE)

    /**
     * Empties the table but keeps its schema, and runs on the calling thread.
     */
    override fun clearAllTables() = openHelper.writableDatabase.execSQL("DELETE FROM `$TABLE`")

    private companion object {
        const val TABLE = "novel_download_task"
    }
}

/**
 * Inserts and deletes run in a transaction (second argument true), while reads do not.
 */
class NovelDownloadDao_Impl(private val db: RoomDatabase) : NovelDownloadDao {
    override suspend fun insert(bean: FenbeZaBean) = CoroutinesRoom.execute(db, true, Callable {
        val values = ContentValues().apply {
            put("novelId", bean.novelId); put("startChapter", bean.startChapter); put("endChapter", bean.endChapter)
            put("downloadTaskId", bean.downloadTaskId); put("createTime", bean.createTime); put("novelType", bean.novelType)
            put("title", bean.title); put("cover", bean.cover); put("thumbnail", bean.thumbnail); put("summary", bean.summary)
            put("totalChapters", bean.totalChapters); put("totalWords", bean.totalWords); put("genres", bean.genres)
            put("novelStatus", bean.novelStatus); put("chapterName", bean.chapterName); put("ops", bean.ops)
        }
        // CONFLICT_REPLACE overwrites the row with the same novelId and chapter range instead of
        // failing, so inserting again updates that task.
        db.openHelper.writableDatabase.insert("novel_download_task", SQLiteDatabase.CONFLICT_REPLACE, values)
        Unit
    })

    /**
     * Yields an empty list, never null, when the table has no rows.
     */
    override suspend fun getAll(): List<FenbeZaBean>? = query("SELECT * FROM novel_download_task")

    /**
     * A null novelId binds as SQL NULL, and "= NULL" matches nothing, so the result is then empty.
     */
    override suspend fun getByNovelId(novelId: String?): List<FenbeZaBean>? =
        query("SELECT * FROM novel_download_task WHERE novelId = ?", novelId)

    /**
     * Matches on the full key, so only the row for exactly that chapter range is removed. A row
     * that is not there is left alone, without error.
     */
    override suspend fun delete(bean: FenbeZaBean) = CoroutinesRoom.execute(db, true, Callable {
        db.openHelper.writableDatabase.delete(
            "novel_download_task", "novelId = ? AND startChapter = ? AND endChapter = ?",
            arrayOf(bean.novelId, bean.startChapter, bean.endChapter)
        )
        Unit
    })

    private suspend fun query(sql: String, vararg args: Any?) = CoroutinesRoom.execute(db, false, Callable {
        // Reads every row into memory and closes the cursor afterwards. List(c.count) visits
        // positions 0 to count-1, so 3 rows give positions 0, 1 and 2.
        db.query(SimpleSQLiteQuery(sql, args)).use { c -> List(c.count) { c.moveToPosition(it); c.toBean() } }
    })

    private fun Cursor.toBean(): FenbeZaBean {
        // Columns are looked up by name, so the column order of SELECT * does not matter, and a
        // missing column throws.
        fun str(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
        fun int(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getInt(it) }
        // Non-null fields are unwrapped with !!, so a NULL in any of those columns throws.
        // createTime and totalWords are read with getLong, without a null check.
        return FenbeZaBean(
            str("novelId")!!, int("startChapter")!!, int("endChapter")!!, str("downloadTaskId")!!,
            getLong(getColumnIndexOrThrow("createTime")), int("novelType"), str("title")!!, str("cover")!!,
            str("thumbnail")!!, str("summary")!!, int("totalChapters")!!, getLong(getColumnIndexOrThrow("totalWords")),
            str("genres")!!, int("novelStatus")!!, str("chapterName"), str("ops")!!
        )
    }
}
