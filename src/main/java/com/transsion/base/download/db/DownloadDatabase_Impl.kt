/*
 * Builds the download engine's schema by hand: RoomOpenHelper creates the three tables on a new
 * file, and onOpen hands the opened database to Room and starts its invalidation tracker. TABLES
 * is the one list of table names that dropping, clearing and change tracking use, so a new table
 * must go into both createAllTables and TABLES.
 */
package com.transsion.base.download.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** What Room's compiler would generate for DownloadDatabase (no annotation processor in this build). */
class DownloadDatabase_Impl : DownloadDatabase() {
    private val dao by lazy { DownloadDaoImpl(this) }

    override fun downloadDao(): DownloadDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate version 1 must match the @Database version on DownloadDatabase.
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // status and type hold the integer values from DownloadEnumConvert; header and
                // extraReport hold its JSON maps or NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_task` (`taskId` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `header` TEXT, `extraReport` TEXT, `progress` INTEGER NOT NULL, `size` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`taskId`))")
                // path and isChildFile of DownloadRangeBean are @Ignore and have no column here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_range` (`rangeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT NOT NULL, `url` TEXT NOT NULL, `startRange` INTEGER NOT NULL, `endRange` INTEGER NOT NULL, `progress` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_child` (`fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `progress` INTEGER NOT NULL, `size` INTEGER NOT NULL)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }
        val callback = RoomOpenHelper(config, delegate, "download-database-1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() {
        // DELETE does not reset AUTOINCREMENT counters, so after a clear new rangeId and fileId
        // values continue above the old ones.
        TABLES.forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") }
    }

    private companion object {
        val TABLES = arrayOf("download_task", "download_range", "download_child")
    }
}
