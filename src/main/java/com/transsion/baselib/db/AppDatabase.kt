/*
 * Declares the app's shared Room database and hands out one DAO per kind of stored data, from ad
 * plans and country codes to downloads, subtitles and audio. Only six entity classes are listed;
 * the tables behind the download, task-info and subtitle DAOs are created by AppDatabase_Impl's
 * own SQL.
 */
package com.transsion.baselib.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.transsion.baselib.db.mcc.LocalMcc
import com.transsion.baselib.db.mcc.MccDao
import com.transsion.baselib.db.non.NonAdPlans
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.baselib.db.video.ShortTVPlayDao
import com.transsion.baselib.db.video.ShortTvFavoriteState
import com.transsion.baselib.db.video.ShortTvFavoriteStateDao
import app.download.DownloadDao
import app.download.SubtitleDao
import app.download.TaskInfoDao
import db.NonAdPlansDao
import dao.SubtitleLanguageMapDao
import com.transsion.baselib.db.download.SubtitleLanguageMapBean
import com.transsion.baselib.db.audio.AudioBean
import dao.AudioDao

/** The app's shared database file "app_database"; AppDatabase_Impl is what Room's compiler would generate. */
@Database(entities = [NonAdPlans::class, LocalMcc::class, ShortTVPlayBean::class, SubtitleLanguageMapBean::class, ShortTvFavoriteState::class, AudioBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun nonAdPlansDao(): NonAdPlansDao

    abstract fun mccDao(): MccDao

    abstract fun shortTVPlayDao(): ShortTVPlayDao

    abstract fun shortTvFavoriteStateDao(): ShortTvFavoriteStateDao

    /** The video/short-TV downloads (table download_bean) and their thread ranges. */
    abstract fun downloadDao(): DownloadDao

    abstract fun taskInfoDao(): TaskInfoDao

    abstract fun subtitleDao(): SubtitleDao

    abstract fun subtitleLanguageMapDao(): SubtitleLanguageMapDao

    abstract fun audioDao(): AudioDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked: the volatile read skips the lock once the database is built, and the
         * second check inside the lock stops two threads from each building one.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Room.databaseBuilder loads the class AppDatabase_Impl from this package, so that
                // hand-written schema is what build() opens.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                    .build().also { instance = it }
            }
    }
}
