/*
 * Runs the non_ad_plans select through Room's coroutine helper and turns each cursor row into a
 * NonAdPlans. getAll acquires a pooled query, executes it with CoroutinesRoom, maps the rows with
 * the two cursor helpers at the end, and releases the query whether mapping succeeds or throws.
 */
package db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.transsion.baselib.db.non.NonAdPlans
import java.util.concurrent.Callable

/** The SQL of NonAdPlansDao, as Room's compiler would write it. */
class NonAdPlansDaoImpl(private val database: RoomDatabase) : NonAdPlansDao {
    override suspend fun getAll(): List<NonAdPlans>? {
        // Zero bind arguments, because the SQL has no placeholders. The statement comes from
        // Room's pool and must be released, which the finally below does.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM non_ad_plans", 0)
        // false opens no transaction. The cancellation signal lets the query stop if the calling
        // coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            try {
                // use closes the cursor even when mapping a row throws.
                query(database, query, false, null).use { c ->
                    val list = ArrayList<NonAdPlans>(c.count)
                    while (c.moveToNext()) {
                        // id is the only constructor argument, and a NULL id throws here, failing
                        // the whole read. Every other column may be null.
                        list.add(NonAdPlans(c.str("id")!!).apply {
                            version = c.str("version")
                            name = c.str("name")
                            startTime = c.str("startTime")
                            endTime = c.str("endTime")
                            extraConfig = c.str("extraConfig")
                            displayTimes = c.int("displayTimes")
                            showedTimes = c.int("showedTimes")
                            showDate = c.str("showDate")
                            advertiserName = c.str("advertiserName")
                            advertiserAvatar = c.str("advertiserAvatar")
                            advertiserAvatarPath = c.str("advertiserAvatarPath")
                            brand = c.str("brand")
                            denyBrand = c.str("denyBrand")
                            model = c.str("model")
                            denyModel = c.str("denyModel")
                            country = c.str("country")
                            scenes = c.str("scenes")
                            adMaterialList = c.str("adMaterialList")
                        })
                    }
                    list
                }
            } finally {
                query.release()
            }
        })
    }

    /**
     * Looks the column up by name, throwing if the result lacks it, and maps SQL NULL to null.
     */
    private fun Cursor.str(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    /**
     * Does the same for integers; the isNull check keeps a NULL column apart from any number, so
     * displayTimes and showedTimes can be null.
     */
    private fun Cursor.int(column: String): Int? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
}
