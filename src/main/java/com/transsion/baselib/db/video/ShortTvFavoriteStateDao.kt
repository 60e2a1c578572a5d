/*
 * Reads and writes the short_tv_favorite_state table, which holds one row per subjectId and is
 * keyed by it.
 */
package com.transsion.baselib.db.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ShortTvFavoriteStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(state: ShortTvFavoriteState)

    /**
     * Returns null when the subject has no stored row.
     */
    @Query("SELECT * FROM short_tv_favorite_state WHERE subjectId = :subjectId")
    suspend fun queryBySubjectId(subjectId: String): ShortTvFavoriteState?
}
