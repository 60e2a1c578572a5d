/*
 * Declares the Room query that reads every row of non_ad_plans as NonAdPlans, as a suspend call.
 */
package db

import androidx.room.Dao
import androidx.room.Query
import com.transsion.baselib.db.non.NonAdPlans

@Dao
interface NonAdPlansDao {
    @Query("SELECT * FROM non_ad_plans")
    suspend fun getAll(): List<NonAdPlans>?
}
