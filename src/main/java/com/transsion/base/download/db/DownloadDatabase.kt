/*
 * Opens one shared Room database for the download engine, built on the first getInstance call and
 * reused after.
 */
package com.transsion.base.download.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/** The engine's database file "DownloadDatabase"; its DAO is the hand-written DownloadDaoImpl. */
@Database(
    entities = [DownloadTaskBean::class, DownloadRangeBean::class, DownloadChildFileBean::class],
    version = 1
)
@TypeConverters(DownloadEnumConvert::class)
abstract class DownloadDatabase : RoomDatabase() {
    abstract fun downloadDao(): DownloadDao

    companion object {
        @Volatile
        private var instance: DownloadDatabase? = null

        fun getInstance(context: Context): DownloadDatabase =
            instance ?: synchronized(this) {
                // Room.databaseBuilder instantiates the class named DownloadDatabase_Impl in this
                // package, so build() returns that hand-written class; the application context
                // keeps the singleton from holding an Activity.
                instance ?: Room.databaseBuilder(context.applicationContext, DownloadDatabase::class.java, "DownloadDatabase")
                    .build().also { instance = it }
            }
    }
}
