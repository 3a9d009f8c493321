/*
 * Declares the Room database over four entity tables at schema version 6 and exposes one abstract
 * DAO accessor per area, which Room implements. The companion object holds two migrations: 4→5
 * adds the reminder table and 5→6 adds the local video table. Room applies them only when they are
 * passed to the database builder. A version 4 database runs them in order.
 */
package com.bravario.bend.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.LocalVideoDao
import app.dao.ReminderDao
import app.dao.ScheduleDao
import app.dao.StatsDao
import app.data.local.LocalRoutine
import app.data.local.LocalStats
import app.data.local.LocalVideo
import com.bravario.bend.domain.reminders.Reminder

/**
 * The Room database for the app.
 * This class defines the DAO (Data Access Object) accessors and the schema migrations.
 */
@Database(
    entities = [
        LocalRoutine::class,
        LocalStats::class,
        Reminder::class,
        LocalVideo::class
    ],
    version = 6,
    exportSchema = true
)
/**
 * This is written fully qualified because the converter class has the same simple name as Room's
 * annotation.
 */
@androidx.room.TypeConverters(app.converters.TypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun statsDao(): StatsDao

    abstract fun scheduleDao(): ScheduleDao

    abstract fun reminderDao(): ReminderDao

    abstract fun localVideoDao(): LocalVideoDao

    companion object {
        /**
         * IF NOT EXISTS makes the step harmless if the table is already present. Its columns and
         * nullability must match the Reminder entity, or Room's schema check after the migration
         * fails.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
      CREATE TABLE IF NOT EXISTS `reminder_notification_table` (
        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
        `title` TEXT NOT NULL,
        `repeatDays` TEXT NOT NULL,
        `time` TEXT NOT NULL,
        `isOn` INTEGER NOT NULL
      )
    """
                )
            }
        }

        /**
         * The columns must match the LocalVideo entity exactly, including the snake_case names,
         * for Room's post-migration check to pass.
         */
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
            CREATE TABLE IF NOT EXISTS `local_video_table` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `video_title` TEXT NOT NULL, 
                `cached_date` TEXT NOT NULL, 
                `last_use_date` TEXT NOT NULL
            )
        """
                )
            }
        }
    }
}
