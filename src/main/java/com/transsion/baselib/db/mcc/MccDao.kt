package com.transsion.baselib.db.mcc

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MccDao {
    /** country is matched as given; MccUtil lowercases it first. */
    @Query("SELECT * FROM local_mcc WHERE country = :country")
    suspend fun queryByCountry(country: String): List<LocalMcc>?
}
