/*
 * Holds the app's Room database: it hands out four DAOs, watches four tables for changes, and
 * opens the file through a helper that builds, drops and checks the schema at version 6. Each DAO
 * getter lazily creates one implementation bound to this database and caches it in a volatile
 * field, using a lock-free read first and a locked second check. The open helper's delegate
 * creates all tables on a fresh file, records the schema identity hash, and on open stores the
 * database handle before starting the invalidation tracker. Validation compares the expected
 * layout of each table against what is on disk and fails at the first mismatch. The database also
 * supplies one automatic migration and, for each DAO type, the type converters it needs.
 */
package com.bravario.bend.core.database;

import androidx.room.InvalidationTracker;

import app.dao.LocalVideoDao;
import app.dao.LocalVideoDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;
import app.dao.RoutineDaoImpl;
import app.dao.ScheduleDao;
import app.dao.StatsDao;
import app.dao.StatsDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Declared as ScheduleDao but filled with a RoutineDaoImpl; volatile so that the unlocked
  // fast-path read in the getter sees a fully built instance.
  private volatile ScheduleDao routineDao;

  private volatile StatsDao statsDao;

  private volatile ReminderDao reminderDao;

  private volatile LocalVideoDao videoDao;

  // If the DAO is cached, it is returned without locking; otherwise the method locks on this and
  // checks again, so two racing threads create only one ReminderDaoImpl, then it returns the value
  // read inside the lock.
  @Override
  public ReminderDao reminderDao() {
    if (this.reminderDao != null) {
      return this.reminderDao;
    }
    ReminderDao reminderDao;
    synchronized (this) {
      if (this.reminderDao == null) {
        this.reminderDao = new ReminderDaoImpl(this);
      }
      reminderDao = this.reminderDao;
    }
    return reminderDao;
  }

  // Same double-checked pattern as reminderDao, returning a RoutineDaoImpl behind the ScheduleDao
  // type.
  @Override
  public ScheduleDao routineDao() {
    if (this.routineDao != null) {
      return this.routineDao;
    }
    ScheduleDao routineDao;
    synchronized (this) {
      if (this.routineDao == null) {
        this.routineDao = new RoutineDaoImpl(this);
      }
      routineDao = this.routineDao;
    }
    return routineDao;
  }

  // Same double-checked pattern, creating StatsDaoImpl once per database instance.
  @Override
  public StatsDao statsDao() {
    if (this.statsDao != null) {
      return this.statsDao;
    }
    StatsDao statsDao;
    synchronized (this) {
      if (this.statsDao == null) {
        this.statsDao = new StatsDaoImpl(this);
      }
      statsDao = this.statsDao;
    }
    return statsDao;
  }

  // Same double-checked pattern, caching LocalVideoDaoImpl in the videoDao field.
  @Override
  public LocalVideoDao localVideoDao() {
    if (this.videoDao != null) {
      return this.videoDao;
    }
    LocalVideoDao videoDao;
    synchronized (this) {
      if (this.videoDao == null) {
        this.videoDao = new LocalVideoDaoImpl(this);
      }
      videoDao = this.videoDao;
    }
    return videoDao;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views, so the tracker
    // maps nothing beyond the plain tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created below; a change to a table missing from this list
    // would not notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "routine_table","stats_table","reminder_notification_table","local_video_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate's version 6 is the schema version the helper opens the file at; an older file
    // must be migrated up to it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must equal the TableInfo built in
        // onValidateSchema, or opening fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `routine_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `custom_cover_images` TEXT NOT NULL, `stretches` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `stats_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `completed_date` INTEGER NOT NULL, `formatted_date` TEXT NOT NULL, `routine_id` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `time` TEXT NOT NULL, `isOn` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_video_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_title` TEXT NOT NULL, `cached_date` TEXT NOT NULL, `last_use_date` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed as the identity hash when the helper is
        // constructed; on open the helper compares the two to detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3440fc9b5f36dd2b0561f3acd7957224')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drop order is free because none of the tables declares foreign keys.
        db.execSQL("DROP TABLE IF EXISTS `routine_table`");
        db.execSQL("DROP TABLE IF EXISTS `stats_table`");
        db.execSQL("DROP TABLE IF EXISTS `reminder_notification_table`");
        db.execSQL("DROP TABLE IF EXISTS `local_video_table`");
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            // A registered callback is not supported here and fails.
            _iterator.next();
            throw null;
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            throw null;
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored first because the invalidation tracker set up next works on this
        // same open database.
        mDatabase = db;
        initInvalidationTracker(db);
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            throw null;
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Runs after any migration and removes FTS sync triggers; this schema lists no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
        // for other columns), default value (none) and origin flag.
        final HashMap<String, TableInfo.Column> _columnsRoutineTable = new HashMap<String, TableInfo.Column>(7);
        _columnsRoutineTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoutineTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsRoutineTable.put("custom_cover_images", new TableInfo.Column("custom_cover_images", "TEXT", true, 0, null, 1));
        _columnsRoutineTable.put("stretches", new TableInfo.Column("stretches", "TEXT", true, 0, null, 1));
        _columnsRoutineTable.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsRoutineTable.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsRoutineTable.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRoutineTable = new HashSet<>(0);
        final HashSet _indicesRoutineTable = new HashSet<>(0);
        final TableInfo _infoRoutineTable = new TableInfo("routine_table", _columnsRoutineTable, _foreignKeysRoutineTable, _indicesRoutineTable);
        // TableInfo.read loads the columns, foreign keys and indices actually on disk; equality
        // covers all three, so an extra index also fails the check.
        final TableInfo _existingRoutineTable = TableInfo.read(db, "routine_table");
        if (!_infoRoutineTable.equals(_existingRoutineTable)) {
          // Validation stops at the first mismatching table; the message names the entity class
          // and prints the expected and found layouts.
          return new RoomOpenHelper.ValidationResult(false, "routine_table(com.bravario.bend.core.database.model.LocalRoutine).\n"
                  + " Expected:\n" + _infoRoutineTable + "\n"
                  + " Found:\n" + _existingRoutineTable);
        }
        final HashMap<String, TableInfo.Column> _columnsStatsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsStatsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStatsTable.put("completed_date", new TableInfo.Column("completed_date", "INTEGER", true, 0, null, 1));
        _columnsStatsTable.put("formatted_date", new TableInfo.Column("formatted_date", "TEXT", true, 0, null, 1));
        // routine_id is the only nullable column in the schema, matching the missing NOT NULL in
        // its CREATE statement.
        _columnsStatsTable.put("routine_id", new TableInfo.Column("routine_id", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysStatsTable = new HashSet<>(0);
        final HashSet _indicesStatsTable = new HashSet<>(0);
        final TableInfo _infoStatsTable = new TableInfo("stats_table", _columnsStatsTable, _foreignKeysStatsTable, _indicesStatsTable);
        final TableInfo _existingStatsTable = TableInfo.read(db, "stats_table");
        if (!_infoStatsTable.equals(_existingStatsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stats_table(com.bravario.bend.core.database.model.LocalStats).\n"
                  + " Expected:\n" + _infoStatsTable + "\n"
                  + " Found:\n" + _existingStatsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsReminderNotificationTable = new HashMap<String, TableInfo.Column>(5);
        _columnsReminderNotificationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReminderNotificationTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsReminderNotificationTable.put("repeatDays", new TableInfo.Column("repeatDays", "TEXT", true, 0, null, 1));
        _columnsReminderNotificationTable.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsReminderNotificationTable.put("isOn", new TableInfo.Column("isOn", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysReminderNotificationTable = new HashSet<>(0);
        final HashSet _indicesReminderNotificationTable = new HashSet<>(0);
        final TableInfo _infoReminderNotificationTable = new TableInfo("reminder_notification_table", _columnsReminderNotificationTable, _foreignKeysReminderNotificationTable, _indicesReminderNotificationTable);
        final TableInfo _existingReminderNotificationTable = TableInfo.read(db, "reminder_notification_table");
        if (!_infoReminderNotificationTable.equals(_existingReminderNotificationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_notification_table(com.bravario.bend.core.database.model.LocalReminder).\n"
                  + " Expected:\n" + _infoReminderNotificationTable + "\n"
                  + " Found:\n" + _existingReminderNotificationTable);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalVideoTable = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalVideoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalVideoTable.put("video_title", new TableInfo.Column("video_title", "TEXT", true, 0, null, 1));
        _columnsLocalVideoTable.put("cached_date", new TableInfo.Column("cached_date", "TEXT", true, 0, null, 1));
        _columnsLocalVideoTable.put("last_use_date", new TableInfo.Column("last_use_date", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysLocalVideoTable = new HashSet<>(0);
        final HashSet _indicesLocalVideoTable = new HashSet<>(0);
        final TableInfo _infoLocalVideoTable = new TableInfo("local_video_table", _columnsLocalVideoTable, _foreignKeysLocalVideoTable, _indicesLocalVideoTable);
        final TableInfo _existingLocalVideoTable = TableInfo.read(db, "local_video_table");
        if (!_infoLocalVideoTable.equals(_existingLocalVideoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_video_table(com.bravario.bend.core.database.model.LocalVideo).\n"
                  + " Expected:\n" + _infoLocalVideoTable + "\n"
                  + " Found:\n" + _existingLocalVideoTable);
        }
        // Reached only after all four tables have matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3440fc9b5f36dd2b0561f3acd7957224", "d7994166e9f3e91a876777175d460ac1");
    // The database file name comes from the configuration; the configured factory then builds the
    // actual helper that opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The specs map is not used; the only automatic migration is Migration3To4, which needs no spec.
  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    _autoMigrations.add(new Migration3To4());
    return _autoMigrations;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migration requires a spec object from the caller.
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(ScheduleDao.class, RoutineDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StatsDao.class, StatsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalVideoDao.class, LocalVideoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
