/*
 * Defines the concrete database for three tables (routines, completion stats and reminder
 * notifications). h(config) builds an open callback whose methods create the schema, drop it,
 * forward lifecycle events to each listener in h, and check every live table's columns against an
 * expected layout. It then wraps that callback with config.a and config.b and hands the result to
 * config.c to get the helper it returns. The three DAO accessors each lazily build one
 * implementation per database instance, using double-checked locking on this, so all callers share
 * it.
 */
package com.bravario.bend.data.common.database;

import h2.g_2;
import h2.t_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l2.h_2;

import reminders.ReminderDao;
import reminders.ReminderDao_Impl;
import routines.RoutineDao;
import routines.RoutineDao_Impl;
import stats.StatsDao;
import stats.StatsDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the routine DAO, despite its name. It is null until settingsDao() first runs and is
  // never reassigned after that. volatile lets the unlocked first read in the accessor see a
  // completely constructed object.
  private volatile RoutineDao settingsDao;

  // Holds the stats DAO handed out by referralDao(), under the same lazy, set-once rule.
  private volatile StatsDao referralDao;

  // Holds the reminder DAO handed out by reminderDao(), under the same lazy, set-once rule.
  private volatile ReminderDao reminderDao;

  @Override
  protected h_2 h(g_2 config) {
    // The first hash string passed after the callback equals the identity_hash value that a()
    // writes into room_master_table.
    final t_2 _openCallback = new t_2(config, new t_2.b_2(5) {
      @Override
      public void a(l2.g_2 db) {
        // IF NOT EXISTS lets a() run against a database that already has the tables without
        // failing. Each column constraint here must agree with the layout g() later expects, or
        // validation fails.
        db.G("CREATE TABLE IF NOT EXISTS `routine_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `custom_cover_images` TEXT NOT NULL, `stretches` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL)");
        db.G("CREATE TABLE IF NOT EXISTS `stats_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `completed_date` INTEGER NOT NULL, `formatted_date` TEXT NOT NULL, `routine_id` INTEGER)");
        db.G("CREATE TABLE IF NOT EXISTS `reminder_notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `time` TEXT NOT NULL, `isOn` INTEGER NOT NULL)");
        db.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running a() again overwrites
        // it rather than adding a duplicate.
        db.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4058858bb43102fc86b18f0a4652f57c')");
      }

      @Override
      public void b(l2.g_2 db) {
        // Drops only the three app tables and leaves room_master_table in place, then calls b(db)
        // on every listener in h. The null check skips notification when no listener list was set.
        db.G("DROP TABLE IF EXISTS `routine_table`");
        db.G("DROP TABLE IF EXISTS `stats_table`");
        db.G("DROP TABLE IF EXISTS `reminder_notification_table`");
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(l2.g_2 db) {
        // Forwards c's event to each listener's a(db). With h null, nothing else happens.
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(l2.g_2 db) {
        // The open database is stored in field a before x(db) and the listeners' c(db) run, so
        // both see the field already set.
        a = db;
        x(db);
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).c(db);
          }
        }
      }

      // Intentionally empty: this event needs no work here.
      @Override
      public void e(l2.g_2 db) {
      }

      @Override
      public void f(l2.g_2 db) {
        j2.b_2.b(db);
      }

      // Checks the tables in order: routine, then stats, then reminder. It returns a failing
      // result with Expected/Found text at the first mismatch, so later tables are not checked. It
      // returns c_2(true, null) only when all three match.
      @Override
      public t_2.c_2 g(l2.g_2 db) {
        // Each a_2 takes a column name, type, a flag that is true exactly where the CREATE
        // statement says NOT NULL, and 1 only for id, the primary key. For example, routine_id in
        // stats_table is the one column built with false, matching its missing NOT NULL.
        final HashMap<String, j2.d_2.a_2> _columnsRoutineTable = new HashMap<String, j2.d_2.a_2>(7);
        _columnsRoutineTable.put("id", new j2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRoutineTable.put("title", new j2.d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsRoutineTable.put("custom_cover_images", new j2.d_2.a_2("custom_cover_images", "TEXT", true, 0, null, 1));
        _columnsRoutineTable.put("stretches", new j2.d_2.a_2("stretches", "TEXT", true, 0, null, 1));
        _columnsRoutineTable.put("is_deleted", new j2.d_2.a_2("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsRoutineTable.put("created", new j2.d_2.a_2("created", "INTEGER", true, 0, null, 1));
        _columnsRoutineTable.put("lastUpdate", new j2.d_2.a_2("lastUpdate", "INTEGER", true, 0, null, 1));
        // Both sets are empty because the CREATE statements declare no foreign keys or indices.
        // Adding one to a table means updating both a() and this check.
        final HashSet _foreignKeysRoutineTable = new HashSet(0);
        final HashSet _indicesRoutineTable = new HashSet(0);
        final j2.d_2 _infoRoutineTable = new j2.d_2("routine_table", _columnsRoutineTable, _foreignKeysRoutineTable, _indicesRoutineTable);
        final j2.d_2 _existingRoutineTable = j2.d_2.a(db, "routine_table");
        // Any change in a column's name, type, nullability or key position makes this comparison
        // fail.
        if (!_infoRoutineTable.equals(_existingRoutineTable)) {
          return new t_2.c_2(false, "routine_table(com.bravario.bend.data.custom_routines.local.dbmodel.LocalRoutine).\n"
                  + " Expected:\n" + _infoRoutineTable + "\n"
                  + " Found:\n" + _existingRoutineTable);
        }
        final HashMap<String, j2.d_2.a_2> _columnsStatsTable = new HashMap<String, j2.d_2.a_2>(4);
        _columnsStatsTable.put("id", new j2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsStatsTable.put("completed_date", new j2.d_2.a_2("completed_date", "INTEGER", true, 0, null, 1));
        _columnsStatsTable.put("formatted_date", new j2.d_2.a_2("formatted_date", "TEXT", true, 0, null, 1));
        _columnsStatsTable.put("routine_id", new j2.d_2.a_2("routine_id", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysStatsTable = new HashSet(0);
        final HashSet _indicesStatsTable = new HashSet(0);
        final j2.d_2 _infoStatsTable = new j2.d_2("stats_table", _columnsStatsTable, _foreignKeysStatsTable, _indicesStatsTable);
        final j2.d_2 _existingStatsTable = j2.d_2.a(db, "stats_table");
        if (!_infoStatsTable.equals(_existingStatsTable)) {
          return new t_2.c_2(false, "stats_table(com.bravario.bend.data.stats.dbmodel.LocalStats).\n"
                  + " Expected:\n" + _infoStatsTable + "\n"
                  + " Found:\n" + _existingStatsTable);
        }
        final HashMap<String, j2.d_2.a_2> _columnsReminderNotificationTable = new HashMap<String, j2.d_2.a_2>(5);
        _columnsReminderNotificationTable.put("id", new j2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsReminderNotificationTable.put("title", new j2.d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsReminderNotificationTable.put("repeatDays", new j2.d_2.a_2("repeatDays", "TEXT", true, 0, null, 1));
        _columnsReminderNotificationTable.put("time", new j2.d_2.a_2("time", "TEXT", true, 0, null, 1));
        _columnsReminderNotificationTable.put("isOn", new j2.d_2.a_2("isOn", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysReminderNotificationTable = new HashSet(0);
        final HashSet _indicesReminderNotificationTable = new HashSet(0);
        final j2.d_2 _infoReminderNotificationTable = new j2.d_2("reminder_notification_table", _columnsReminderNotificationTable, _foreignKeysReminderNotificationTable, _indicesReminderNotificationTable);
        final j2.d_2 _existingReminderNotificationTable = j2.d_2.a(db, "reminder_notification_table");
        if (!_infoReminderNotificationTable.equals(_existingReminderNotificationTable)) {
          return new t_2.c_2(false, "reminder_notification_table(com.bravario.bend.data.remainders.LocalReminder).\n"
                  + " Expected:\n" + _infoReminderNotificationTable + "\n"
                  + " Found:\n" + _existingReminderNotificationTable);
        }
        return new t_2.c_2(true, null);
      }
    }, "4058858bb43102fc86b18f0a4652f57c", "d56f93cdb7b4f05fb2e8e5f9a64eef51");
    // config.a and config.b plus the open callback form the configuration, which config.c turns
    // into the helper.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.d_2 g() {
    // Both maps are empty because the schema has no shadow tables or views. Only the three listed
    // table names are passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.d_2(this, _shadowTablesMap, _viewTables, "routine_table","stats_table","reminder_notification_table");
  }

  @Override
  public List j(Map autoMigrationSpecs) {
        // The specs map is ignored; the list always holds exactly one AppAutoMigration.
        final List _autoMigrations = new ArrayList();
        _autoMigrations.add(new AppAutoMigration());
        return _autoMigrations;
  }

  @Override
  public Set p() {
        // A new empty set is built on each call.
        return new HashSet();
  }

  @Override
  protected Map q() {
    // Maps each DAO interface to the converter classes its implementation reports, one entry per
    // DAO.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoutineDao.class, RoutineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatsDao.class, StatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ReminderDao reminderDao() {
    // The unlocked read is the fast path once the DAO exists. The second check inside synchronized
    // stops two racing threads from each constructing one.
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          reminderDao = new ReminderDao_Impl(this);
        }
        return reminderDao;
      }
    }
  }

  @Override
  public RoutineDao settingsDao() {
    // Returns a RoutineDao_Impl and follows the same double-checked pattern as reminderDao().
    if (settingsDao != null) {
      return settingsDao;
    } else {
      synchronized(this) {
        if(settingsDao == null) {
          settingsDao = new RoutineDao_Impl(this);
        }
        return settingsDao;
      }
    }
  }

  @Override
  public StatsDao referralDao() {
    // Returns a StatsDao_Impl, again lazily built once under the lock on this.
    if (referralDao != null) {
      return referralDao;
    } else {
      synchronized(this) {
        if(referralDao == null) {
          referralDao = new StatsDao_Impl(this);
        }
        return referralDao;
      }
    }
  }
}
