/*
 * Hand-written Room SQL for SubtitleLanguageMapDao. Reads run through CoroutinesRoom with a pooled
 * query and a cursor. Both writes go through write, which calls execSQL inside a Room transaction.
 * Booleans are stored as 0 or 1 in the inSearch column and read back as "not 0".
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.transsion.baselib.db.download.SubtitleLanguageMapBean
import java.util.concurrent.Callable

/** The SQL of SubtitleLanguageMapDao, as Room's compiler would write it. */
class SubtitleLanguageMapDaoImpl(private val database: RoomDatabase) : SubtitleLanguageMapDao {
    override suspend fun getAll(): MutableList<SubtitleLanguageMapBean> {
        // No bind arguments, so zero slots are acquired.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM subtitle_language_map", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            query(database, query, false, null).use { c ->
                val list = mutableListOf<SubtitleLanguageMapBean>()
                // The cursor starts before the first row, so an empty table yields an empty list.
                while (c.moveToNext()) {
                    // Any non-zero inSearch value reads as true.
                    list.add(
                        SubtitleLanguageMapBean(
                            c.getString(c.getColumnIndexOrThrow("lan")),
                            c.getString(c.getColumnIndexOrThrow("local")),
                            c.getString(c.getColumnIndexOrThrow("name")),
                            c.getInt(c.getColumnIndexOrThrow("inSearch")) != 0
                        )
                    )
                }
                // Returns the statement to Room's pool after every row is copied.
                query.release()
                list
            }
        })
    }

    /**
     * INSERT OR REPLACE mirrors the REPLACE strategy of the interface, and true is stored as 1.
     */
    override suspend fun insert(bean: SubtitleLanguageMapBean) = write(
        "INSERT OR REPLACE INTO `subtitle_language_map` (`lan`,`local`,`name`,`inSearch`) VALUES (?,?,?,?)",
        bean.lan, bean.local, bean.name, if (bean.inSearch) 1 else 0
    )

    /**
     * The arguments follow the placeholders: updateInSearch("en", false) runs with [0, "en"].
     */
    override suspend fun updateInSearch(lan: String, inSearch: Boolean) =
        write("UPDATE subtitle_language_map SET inSearch = ? WHERE lan = ?", if (inSearch) 1 else 0, lan)

    /**
     * The varargs arrive as one array and are bound in order to the placeholders. true runs the
     * statement in a transaction.
     */
    private suspend fun write(sql: String, vararg args: Any?) {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL(sql, args)
        })
    }
}
