/*
 * Runs the country lookup as a suspend call. The statement is acquired and bound on the caller's
 * side, then CoroutinesRoom.execute runs the Callable off the caller with a cancellation signal,
 * and the Callable maps the cursor into LocalMcc rows.
 */
package com.transsion.baselib.db.mcc

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import java.util.concurrent.Callable

/** The SQL of MccDao, as Room's compiler would write it. */
class MccDaoImpl(private val database: RoomDatabase) : MccDao {
    override suspend fun queryByCountry(country: String): List<LocalMcc>? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM local_mcc WHERE country = ?", 1)
        // Index 1 is the only ? placeholder, and the country is compared exactly as passed.
        query.bindString(1, country)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            query(database, query, false, null).use { c ->
                val countryIndex = c.getColumnIndexOrThrow("country")
                val mccIndex = c.getColumnIndexOrThrow("mcc")
                // Sized to the cursor's row count. A country with no rows gives an empty list
                // rather than null.
                val list = ArrayList<LocalMcc>(c.count)
                while (c.moveToNext()) {
                    list.add(LocalMcc(c.getString(countryIndex), c.getString(mccIndex)))
                }
                // Hands the pooled statement back once every row is read.
                query.release()
                list
            }
        })
    }
}
