/*
 * Room DAO for the novel_download_task table: insert a task, read all tasks or the tasks of one
 * novelId, and delete one.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.transsion.novel.download.db.FenbeZaBean

/** Saved novel/comic downloads, table novel_download_task. */
@Dao
interface NovelDownloadDao {
    /**
     * A row with a primary key already in the table is replaced, so saving the same task twice
     * keeps only one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: FenbeZaBean)

    @Query("SELECT * FROM novel_download_task")
    suspend fun getAll(): List<FenbeZaBean>?

    @Query("SELECT * FROM novel_download_task WHERE novelId = :novelId")
    suspend fun getByNovelId(novelId: String?): List<FenbeZaBean>?

    @Delete
    suspend fun delete(bean: FenbeZaBean)
}
