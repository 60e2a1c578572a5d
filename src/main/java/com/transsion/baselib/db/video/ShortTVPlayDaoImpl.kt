/*
 * Every DAO method takes one of four paths. insert goes through the adapter inside an explicit
 * transaction. getById and queryBySubjectId share one, the two list reads share list, and the
 * three deletes share write, which sends raw SQL to the writable database. Reads acquire and bind
 * a pooled RoomSQLiteQuery before handing a Callable to CoroutinesRoom.execute, then map each row
 * through Cursor.toBean. The column order in the insert SQL, in bind and in toBean must all match
 * ShortTVPlayBean's constructor order.
 */
package com.transsion.baselib.db.video

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/** The SQL of ShortTVPlayDao, as Room's compiler would write it. */
class ShortTVPlayDaoImpl(private val database: RoomDatabase) : ShortTVPlayDao {
    /**
     * INSERT OR REPLACE makes a second save of the same id overwrite the stored row.
     */
    private val insertAdapter = object : EntityInsertionAdapter<ShortTVPlayBean>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `short_tv_play` (`subjectId`,`id`,`ep`,`se`,`totalEp`,`progress`,`title`,`description`,`coverUrl`,`thumbnail`,`videoId`,`videoUrl`,`timeStamp`,`novelType`,`currentChapterIndex`,`currentPageIndex`,`readingOffset`,`readChapters`,`currentChapterId`,`ops`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ShortTVPlayBean) {
            // Bind indexes are 1-based and follow the column order in createQuery.
            statement.bindString(1, entity.subjectId)
            statement.bindString(2, entity.id)
            // There is no bindInt, so Int fields are widened to Long; for example, ep 7 binds as
            // 7L.
            statement.bindLong(3, entity.ep.toLong())
            statement.bindLong(4, entity.se.toLong())
            statement.bindLong(5, entity.totalEp.toLong())
            statement.bindLong(6, entity.progress)
            // Nullable text goes through bindText, so a null title binds SQL NULL.
            statement.bindText(7, entity.title)
            statement.bindText(8, entity.description)
            statement.bindText(9, entity.coverUrl)
            statement.bindText(10, entity.thumbnail)
            statement.bindText(11, entity.videoId)
            statement.bindText(12, entity.videoUrl)
            statement.bindLong(13, entity.timeStamp)
            statement.bindLong(14, entity.novelType.toLong())
            statement.bindLong(15, entity.currentChapterIndex.toLong())
            statement.bindLong(16, entity.currentPageIndex.toLong())
            // SQLite stores NaN (an absent readingOffset from the reader) as NULL; it reads back as 0.0.
            statement.bindDouble(17, entity.readingOffset)
            statement.bindText(18, entity.readChapters)
            statement.bindText(19, entity.currentChapterId)
            statement.bindText(20, entity.ops)
        }
    }

    /**
     * Passing true runs the work as a transaction job. endTransaction in finally commits only if
     * setTransactionSuccessful was reached, so an insert that throws leaves the table unchanged.
     */
    override suspend fun insert(bean: ShortTVPlayBean) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(bean)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun getById(id: String) = one("SELECT * FROM short_tv_play WHERE id = ?", id)

    override suspend fun queryBySubjectId(subjectId: String) =
        one("SELECT * FROM short_tv_play WHERE subjectId = ? ORDER BY timeStamp DESC LIMIT 1", subjectId)

    /**
     * Binds arg to the single placeholder and reads only the first row. An empty cursor makes
     * moveToFirst false, so the result is null. getById can match at most one row because id is
     * the primary key, and queryBySubjectId is capped by LIMIT 1.
     */
    private suspend fun one(sql: String, arg: String): ShortTVPlayBean? {
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindString(1, arg)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            query(database, query, false, null).use { c ->
                val bean = if (c.moveToFirst()) c.toBean() else null
                query.release()
                bean
            }
        })
    }

    override suspend fun getShortTvRecords() = list("SELECT * FROM short_tv_play WHERE novelType = 3 ORDER BY timeStamp DESC")

    override suspend fun getAllRecords() = list("SELECT * FROM short_tv_play ORDER BY timeStamp DESC")

    /**
     * The list queries have no placeholders, so the query is acquired with zero arguments. Rows
     * keep the SQL's timeStamp-descending order, and no match gives an empty list.
     */
    private suspend fun list(sql: String): List<ShortTVPlayBean> {
        val query = RoomSQLiteQuery.acquire(sql, 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            query(database, query, false, null).use { c ->
                buildList { while (c.moveToNext()) add(c.toBean()) }.also { query.release() }
            }
        })
    }

    override suspend fun deleteBySubjectId(subjectId: String) = write("DELETE FROM short_tv_play WHERE subjectId = ?", subjectId)

    override suspend fun deleteById(id: String) = write("DELETE FROM short_tv_play WHERE id = ?", id)

    override suspend fun clearShortTvRecords() = write("DELETE FROM short_tv_play WHERE novelType = 3")

    /**
     * Each string in args fills a ? in order. clearShortTvRecords passes no args, so the array is
     * empty, which matches its SQL having no placeholders.
     */
    private suspend fun write(sql: String, vararg args: String) {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL(sql, args)
        })
    }

    /**
     * Arguments follow ShortTVPlayBean's constructor order. subjectId and id are read with
     * getString directly, while the other text columns go through str so that NULL stays null. A
     * column missing from the result makes getColumnIndexOrThrow throw.
     */
    private fun Cursor.toBean() = ShortTVPlayBean(
        getString(getColumnIndexOrThrow("subjectId")),
        getString(getColumnIndexOrThrow("id")),
        getInt(getColumnIndexOrThrow("ep")),
        getInt(getColumnIndexOrThrow("se")),
        getInt(getColumnIndexOrThrow("totalEp")),
        getLong(getColumnIndexOrThrow("progress")),
        str("title"),
        str("description"),
        str("coverUrl"),
        str("thumbnail"),
        str("videoId"),
        str("videoUrl"),
        getLong(getColumnIndexOrThrow("timeStamp")),
        getInt(getColumnIndexOrThrow("novelType")),
        getInt(getColumnIndexOrThrow("currentChapterIndex")),
        getInt(getColumnIndexOrThrow("currentPageIndex")),
        getDouble(getColumnIndexOrThrow("readingOffset")),
        str("readChapters"),
        str("currentChapterId"),
        str("ops")
    )

    /**
     * bindString takes a non-null String, so a null value is routed to bindNull instead.
     */
    private fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
        if (value == null) bindNull(index) else bindString(index, value)
    }

    /**
     * Checks isNull first so that an SQL NULL comes back as Kotlin null.
     */
    private fun Cursor.str(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
}
