/*
 * Runs the AudioDao lookup through CoroutinesRoom off the caller's thread and maps the first
 * cursor row to an AudioBean by column name.
 */
package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.transsion.baselib.db.audio.AudioBean
import java.util.concurrent.Callable

/** The SQL of AudioDao, as Room's compiler would write it. */
class AudioDaoImpl(private val database: RoomDatabase) : AudioDao {
    override suspend fun queryByUrl(url: String?): AudioBean? {
        // One bind slot, filled at index 1 on the next line.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM audio WHERE url = ? LIMIT 1", 1)
        // SQL `url = NULL` is never true, so a null url always yields null.
        if (url == null) query.bindNull(1) else query.bindString(1, url)
        // false means no transaction; the cancellation signal lets a cancelled coroutine stop the
        // query.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            // use closes the cursor even when the mapping throws.
            query(database, query, false, null).use { c ->
                val bean = if (c.moveToFirst()) c.toBean() else null
                // Returns the statement to Room's pool once the row is read.
                query.release()
                bean
            }
        })
    }

    /**
     * The eleven constructor arguments follow AudioBean's parameter order; id and the three string
     * ids are set afterwards. getColumnIndexOrThrow throws if a column is missing.
     */
    private fun Cursor.toBean() = AudioBean(
        str("url"), str("cover"), getLong(getColumnIndexOrThrow("timestamp")), getLong(getColumnIndexOrThrow("size")),
        str("playUrl"), str("title"), str("postId"), str("orgId"), getInt(getColumnIndexOrThrow("seriesId")),
        getInt(getColumnIndexOrThrow("episodeId")), str("orgName")
    ).also {
        it.id = getLong(getColumnIndexOrThrow("id"))
        it.resourceId = str("resourceId")
        it.subjectId = str("subjectId")
        it.groupId = str("groupId")
    }

    /**
     * SQL NULL becomes a Kotlin null instead of a string read from a null column.
     */
    private fun Cursor.str(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
}
