/*
 * Holds the Room database for novel download rows and hands out one shared instance per process
 * through getInstance. Opening an older file runs the registered migrations in order, so a
 * version-1 file first gains the chapterName column and then has its table rebuilt. The DAO is
 * reached through the built instance, and the create callback only logs the file path when a new
 * database file is made.
 */
package com.transsion.novel.download.db

import dao.NovelDownloadDao

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import logging.Logger2

@Database(
    entities = [FenbeZaBean::class],
    version = 3
)
abstract class FenbeZaDatabase : RoomDatabase() {
    
    /**
     * Room generates this DAO's implementation; callers reach it through the instance from
     * getInstance.
     */
    abstract fun getDownloadDao(): NovelDownloadDao
    companion object {

        /**
         * Used only by the 2-to-3 migration, and must equal the tableName on FenbeZaBean.
         */
        private const val TABLE_NAME = "novel_download_task"

        /**
         * Volatile, so a thread that skips the lock in getInstance still sees a fully published
         * instance.
         */
        @Volatile
        private var instance: FenbeZaDatabase? = null
        /**
         * Existing rows get null in the new column, which matches the nullable chapterName and its
         * null default.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 添加新的可空列 chapterName
                database.execSQL(
                    "ALTER TABLE novel_download_task ADD COLUMN chapterName TEXT"
                )
            }
        }

        /**
         * Rebuilds the table by copying every row into a temp table with the same columns and
         * composite key, then swapping it in; column names come from the entity's property names,
         * so renaming a property changes this SQL.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                try {
                    // 1. 创建新表
                    db.execSQL("""
            CREATE TABLE ${TABLE_NAME}_temp (
                ${FenbeZaBean::novelId.name} TEXT NOT NULL,
                ${FenbeZaBean::startChapter.name} INTEGER NOT NULL,
                ${FenbeZaBean::endChapter.name} INTEGER NOT NULL,
                ${FenbeZaBean::downloadTaskId.name} TEXT NOT NULL,
                ${FenbeZaBean::createTime.name} INTEGER NOT NULL,
                ${FenbeZaBean::novelType.name} INTEGER,
                ${FenbeZaBean::title.name} TEXT NOT NULL,
                ${FenbeZaBean::cover.name} TEXT NOT NULL,
                ${FenbeZaBean::thumbnail.name} TEXT NOT NULL,
                ${FenbeZaBean::summary.name} TEXT NOT NULL,
                ${FenbeZaBean::totalChapters.name} INTEGER NOT NULL,
                ${FenbeZaBean::totalWords.name} INTEGER NOT NULL,
                ${FenbeZaBean::genres.name} TEXT NOT NULL,
                ${FenbeZaBean::novelStatus.name} INTEGER NOT NULL,
                ${FenbeZaBean::chapterName.name} TEXT,
                ${FenbeZaBean::ops.name} TEXT NOT NULL,
                PRIMARY KEY (${FenbeZaBean::novelId.name}, ${FenbeZaBean::startChapter.name}, ${FenbeZaBean::endChapter.name})
            )
        """.trimIndent())

                    // 2. 复制数据
                    db.execSQL("""
            INSERT INTO ${TABLE_NAME}_temp 
            SELECT 
                ${FenbeZaBean::novelId.name}, 
                ${FenbeZaBean::startChapter.name}, 
                ${FenbeZaBean::endChapter.name}, 
                ${FenbeZaBean::downloadTaskId.name}, 
                ${FenbeZaBean::createTime.name}, 
                ${FenbeZaBean::novelType.name}, 
                ${FenbeZaBean::title.name}, 
                ${FenbeZaBean::cover.name}, 
                ${FenbeZaBean::thumbnail.name}, 
                ${FenbeZaBean::summary.name}, 
                ${FenbeZaBean::totalChapters.name}, 
                ${FenbeZaBean::totalWords.name}, 
                ${FenbeZaBean::genres.name}, 
                ${FenbeZaBean::novelStatus.name}, 
                ${FenbeZaBean::chapterName.name}, 
                ${FenbeZaBean::ops.name} 
            FROM $TABLE_NAME
        """.trimIndent())

                    // 3. 删除原表
                    db.execSQL("DROP TABLE $TABLE_NAME")
                    // 4. 重命名新表
                    db.execSQL("ALTER TABLE ${TABLE_NAME}_temp RENAME TO $TABLE_NAME")
                    // Without this mark, endTransaction rolls back, so a failure in any step
                    // leaves the original table in place.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
        /**
         * Double-checked locking: the second null check inside synchronized stops two threads that
         * both saw null from each building a database.
         */
        fun getInstance(context: Context): FenbeZaDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
        /**
         * Each call makes a new database object; only getInstance reuses one. The application
         * context keeps the database from holding on to an Activity.
         */
        fun buildDatabase(context: Context): FenbeZaDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                FenbeZaDatabase::class.java,
                "FenbeZaDatabase"
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .addCallback(CreateCallback())
                .build()
        }
        class CreateCallback : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                Logger2.log("novel_download","create ${db.path}", true)
            }
        }
    }
}
