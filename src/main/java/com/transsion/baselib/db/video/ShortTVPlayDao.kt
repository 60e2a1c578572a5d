package com.transsion.baselib.db.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ShortTVPlayDao {
    /** A row with the same id is replaced, so the latest position wins. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: ShortTVPlayBean)

    @Query("SELECT * FROM short_tv_play WHERE id = :id")
    suspend fun getById(id: String): ShortTVPlayBean?

    /** The subject's latest play row (the episode last watched). */
    @Query("SELECT * FROM short_tv_play WHERE subjectId = :subjectId ORDER BY timeStamp DESC LIMIT 1")
    suspend fun queryBySubjectId(subjectId: String): ShortTVPlayBean?

    /** Short-TV play rows (novelType 3), latest first. */
    @Query("SELECT * FROM short_tv_play WHERE novelType = 3 ORDER BY timeStamp DESC")
    suspend fun getShortTvRecords(): List<ShortTVPlayBean>

    /** Every play and read row (short TV, novels, comics), latest first. */
    @Query("SELECT * FROM short_tv_play ORDER BY timeStamp DESC")
    suspend fun getAllRecords(): List<ShortTVPlayBean>

    /** Removes every play row of the subject. */
    @Query("DELETE FROM short_tv_play WHERE subjectId = :subjectId")
    suspend fun deleteBySubjectId(subjectId: String)

    @Query("DELETE FROM short_tv_play WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM short_tv_play WHERE novelType = 3")
    suspend fun clearShortTvRecords()
}
