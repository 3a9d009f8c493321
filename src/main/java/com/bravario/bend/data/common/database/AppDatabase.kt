/*
 * Declares the abstract Room database that exposes three DAOs, and holds the migration from schema
 * version 4 to 5.
 */
package com.bravario.bend.data.common.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import reminders.ReminderDao
import stats.StatsDao
import routines.RoutineDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun settingsDao(): RoutineDao
    abstract fun referralDao(): StatsDao
    abstract fun reminderDao(): ReminderDao

    companion object {

        /**
         * This migration only creates the reminder table and touches no other table. IF NOT EXISTS
         * keeps it from failing when that table is already there.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `reminder_notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `time` TEXT NOT NULL, `isOn` INTEGER NOT NULL)"
                )
            }
        }
    }
}
