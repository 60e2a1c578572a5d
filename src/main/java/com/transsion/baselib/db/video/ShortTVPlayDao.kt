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
}
