/*
 * Room DAO for the subtitle_language_map table: read every row, insert one, or flip one language's
 * inSearch flag.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.transsion.baselib.db.download.SubtitleLanguageMapBean

@Dao
interface SubtitleLanguageMapDao {
    @Query("SELECT * FROM subtitle_language_map")
    suspend fun getAll(): MutableList<SubtitleLanguageMapBean>

    /** A row with the same lan is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: SubtitleLanguageMapBean)

    /**
     * Only changes existing rows; a lan with no row is left absent, so call insert first.
     */
    @Query("UPDATE subtitle_language_map SET inSearch = :inSearch WHERE lan = :lan")
    suspend fun updateInSearch(lan: String, inSearch: Boolean)
}
