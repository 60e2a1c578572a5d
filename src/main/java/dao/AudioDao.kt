/*
 * Finds the single saved audio row whose url column equals the argument, or returns null when no
 * row matches.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import com.transsion.baselib.db.audio.AudioBean

@Dao
interface AudioDao {
    @Query("SELECT * FROM audio WHERE url = :url LIMIT 1")
    suspend fun queryByUrl(url: String?): AudioBean?
}
