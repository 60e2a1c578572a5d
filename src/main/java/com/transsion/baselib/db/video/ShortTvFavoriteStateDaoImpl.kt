/*
 * Writes a favourite state through a compiled INSERT OR REPLACE and reads it back by subjectId.
 * The query is bound before CoroutinesRoom.execute, then the first cursor row is copied field by
 * field into a new ShortTvFavoriteState.
 */
package com.transsion.baselib.db.video

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/** The SQL of ShortTvFavoriteStateDao, as Room's compiler would write it. */
class ShortTvFavoriteStateDaoImpl(private val database: RoomDatabase) : ShortTvFavoriteStateDao {
    private val insertAdapter = object : EntityInsertionAdapter<ShortTvFavoriteState>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `short_tv_favorite_state` (`subjectId`,`favoriteNum`,`hasFavorite`,`favoriteTime`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ShortTvFavoriteState) {
            statement.bindString(1, entity.subjectId)
            statement.bindLong(2, entity.favoriteNum.toLong())
            statement.bindLong(3, if (entity.hasFavorite) 1 else 0)
            statement.bindLong(4, entity.favoriteTime)
        }
    }

    /**
     * A single statement run as a transaction job; a row with the same subjectId replaces the
     * stored one.
     */
    override suspend fun insert(state: ShortTvFavoriteState) {
        CoroutinesRoom.execute(database, true, Callable { insertAdapter.insert(state) })
    }

    override suspend fun queryBySubjectId(subjectId: String): ShortTvFavoriteState? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM short_tv_favorite_state WHERE subjectId = ?", 1)
        query.bindString(1, subjectId)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            query(database, query, false, null).use { c ->
                val state = if (c.moveToFirst()) ShortTvFavoriteState().apply {
                    // Inside apply, the subjectId parameter shadows the property, so this is
                    // needed to assign the field.
                    this.subjectId = c.getString(c.getColumnIndexOrThrow("subjectId"))
                    favoriteNum = c.getInt(c.getColumnIndexOrThrow("favoriteNum"))
                    hasFavorite = c.getInt(c.getColumnIndexOrThrow("hasFavorite")) != 0
                    favoriteTime = c.getLong(c.getColumnIndexOrThrow("favoriteTime"))
                } else null
                query.release()
                state
            }
        })
    }
}
