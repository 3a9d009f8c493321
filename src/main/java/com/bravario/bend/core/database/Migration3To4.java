/*
 * Moves a database from schema version 3 to 4 by creating the stats and reminder tables; IF NOT
 * EXISTS keeps a rerun harmless, and the SQL matches the schema checked when the database opens.
 */
package com.bravario.bend.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates from version 3 to 4, adding the stats and reminder tables.
 */

public final class Migration3To4 extends Migration {

  public Migration3To4() {
    super(3, 4);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `stats_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `completed_date` INTEGER NOT NULL, `formatted_date` TEXT NOT NULL, `routine_id` INTEGER)");
    database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `time` TEXT NOT NULL, `isOn` INTEGER NOT NULL)");
  }

}
