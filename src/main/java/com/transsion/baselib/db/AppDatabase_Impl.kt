/*
 * Implements AppDatabase by hand: each DAO is created on first request and then reused, and the
 * open helper builds all nine tables in one createAllTables pass on a new file. onOpen hands the
 * database to Room and starts change tracking, which observers of these tables rely on. TABLES
 * names every table for dropping, clearing and tracking, so it must stay in step with
 * createAllTables.
 */
package com.transsion.baselib.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.transsion.baselib.db.mcc.MccDao
import com.transsion.baselib.db.mcc.MccDaoImpl
import com.transsion.baselib.db.video.ShortTVPlayDao
import com.transsion.baselib.db.video.ShortTVPlayDaoImpl
import com.transsion.baselib.db.video.ShortTvFavoriteStateDao
import com.transsion.baselib.db.video.ShortTvFavoriteStateDaoImpl
import app.download.DownloadDao
import app.download.DownloadDaoImpl
import app.download.DownloadThreadInfoDao
import app.download.SubtitleDao
import app.download.SubtitleDaoImpl
import app.download.TaskInfoDao
import db.NonAdPlansDao
import db.NonAdPlansDaoImpl
import dao.SubtitleLanguageMapDao
import dao.SubtitleLanguageMapDaoImpl
import dao.AudioDao
import dao.AudioDaoImpl

/** What Room's compiler would generate for AppDatabase (no annotation processor in this build). */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each lazy DAO is made once per database instance, on its first call, and shares this
     * database.
     */
    private val nonAdPlansDao by lazy { NonAdPlansDaoImpl(this) }
    private val mccDao by lazy { MccDaoImpl(this) }
    private val shortTVPlayDao by lazy { ShortTVPlayDaoImpl(this) }

    override fun nonAdPlansDao(): NonAdPlansDao = nonAdPlansDao

    override fun mccDao(): MccDao = mccDao

    override fun shortTVPlayDao(): ShortTVPlayDao = shortTVPlayDao

    private val shortTvFavoriteStateDao by lazy { ShortTvFavoriteStateDaoImpl(this) }

    override fun shortTvFavoriteStateDao(): ShortTvFavoriteStateDao = shortTvFavoriteStateDao

    private val downloadDao by lazy { DownloadDaoImpl(this) }
    private val taskInfoDao by lazy { DownloadThreadInfoDao(this) }

    override fun downloadDao(): DownloadDao = downloadDao

    override fun taskInfoDao(): TaskInfoDao = taskInfoDao

    private val subtitleDao by lazy { SubtitleDaoImpl(this) }

    override fun subtitleDao(): SubtitleDao = subtitleDao

    private val subtitleLanguageMapDao by lazy { SubtitleLanguageMapDaoImpl(this) }

    override fun subtitleLanguageMapDao(): SubtitleLanguageMapDao = subtitleLanguageMapDao

    private val audioDao by lazy { AudioDaoImpl(this) }

    override fun audioDao(): AudioDao = audioDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 here must match @Database(version = 1) on AppDatabase.
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `non_ad_plans` (`id` TEXT NOT NULL, `version` TEXT, `name` TEXT, `startTime` TEXT, `endTime` TEXT, `extraConfig` TEXT, `displayTimes` INTEGER, `showedTimes` INTEGER, `showDate` TEXT, `advertiserName` TEXT, `advertiserAvatar` TEXT, `advertiserAvatarPath` TEXT, `brand` TEXT, `denyBrand` TEXT, `model` TEXT, `denyModel` TEXT, `country` TEXT, `scenes` TEXT, `adMaterialList` TEXT, PRIMARY KEY(`id`))")
                // The composite key lets one country have several mcc rows, while each country and
                // mcc pair appears only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_mcc` (`country` TEXT NOT NULL, `mcc` TEXT NOT NULL, PRIMARY KEY(`country`, `mcc`))")
                // Keyed by id, with subjectId as an ordinary column, so one subject can have
                // several rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `short_tv_play` (`subjectId` TEXT NOT NULL, `id` TEXT NOT NULL, `ep` INTEGER NOT NULL, `se` INTEGER NOT NULL, `totalEp` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `coverUrl` TEXT, `thumbnail` TEXT, `videoId` TEXT, `videoUrl` TEXT, `timeStamp` INTEGER NOT NULL, `novelType` INTEGER NOT NULL, `currentChapterIndex` INTEGER NOT NULL, `currentPageIndex` INTEGER NOT NULL, `readingOffset` REAL, `readChapters` TEXT, `currentChapterId` TEXT, `ops` TEXT, PRIMARY KEY(`id`))")
                // status holds the DownloadBean codes, for example 5 for a completed file.
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `url` TEXT, `name` TEXT, `subjectId` TEXT, `status` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `json` TEXT)")
                // Columns mirror DownloadTaskInfo; id autoincrements, and progress counts the
                // bytes of start..end done.
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_thread_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `threadId` INTEGER NOT NULL, `downloadInfoId` TEXT, `uri` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `progress` INTEGER NOT NULL)")
                // No primary key; UNIQUE(key, lan) keeps one row per resource language, but SQLite
                // counts NULLs as distinct, so rows with a null key or lan are not held to it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_subtitle` (`key` TEXT, `lan` TEXT, `json` TEXT, UNIQUE(`key`, `lan`))")
                // inSearch stores the Boolean as 0 or 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subtitle_language_map` (`lan` TEXT NOT NULL, `local` TEXT, `name` TEXT, `inSearch` INTEGER NOT NULL, PRIMARY KEY(`lan`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `short_tv_favorite_state` (`subjectId` TEXT NOT NULL, `favoriteNum` INTEGER NOT NULL, `hasFavorite` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`subjectId`))")
                // resourceId, subjectId and groupId come from AudioBean's body properties, yet
                // they are columns like the constructor ones.
                db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `cover` TEXT, `timestamp` INTEGER NOT NULL, `size` INTEGER NOT NULL, `playUrl` TEXT, `title` TEXT, `postId` TEXT, `orgId` TEXT, `seriesId` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `orgName` TEXT, `resourceId` TEXT, `subjectId` TEXT, `groupId` TEXT)")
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
        // RoomOpenHelper runs createAllTables only for a new file and calls onOpen on every open.
        val callback = RoomOpenHelper(config, delegate, "app-database-1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * The tracker watches exactly these names, so a table missing here sends no change notices.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() {
        // DELETE leaves AUTOINCREMENT counters in place, so ids in download_bean,
        // download_thread_info and audio keep rising after a clear.
        TABLES.forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") }
    }

    private companion object {
        /**
         * Order follows createAllTables; no table here declares a foreign key, so drop and delete
         * order does not matter.
         */
        val TABLES = arrayOf("non_ad_plans", "local_mcc", "short_tv_play", "download_bean", "download_thread_info", "download_subtitle", "subtitle_language_map", "short_tv_favorite_state", "audio")
    }
}
