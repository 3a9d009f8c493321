/*
 * Maps reminder records to and from the reminder_notification_table table on a Room database.
 * One-shot writes (insert, update, delete, delete all) and the count run as suspending calls
 * through CoroutinesRoom.execute, while getById and getAll return Flows that re-run their query
 * when the table changes. Write statements are compiled once in the constructor and reused, and
 * every write runs inside its own transaction. The repeat-days set and the time pass through the
 * database's TypeConverters instance, which all binding and row-reading code fetches lazily
 * through resolveConverters.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.converters.TypeConverters;

import kotlin.Unit;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import com.bravario.bend.domain.reminders.Reminder;

public final class ReminderDaoImpl implements ReminderDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Reminder> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<Reminder> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Reminder> updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Stays null until the first bind or row read, so it must be read only through
     * resolveConverters, never directly.
     */
    private TypeConverters converters;

    public ReminderDaoImpl(RoomDatabase _database) {
        this.database = _database;
        this.insertAdapter = new EntityInsertionAdapter<Reminder>(_database) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a new reminder with id 0 is inserted
                // without that literal value; with OR REPLACE, a row that clashes on a unique key
                // is removed and replaced by this one.
                return "INSERT OR REPLACE INTO `reminder_notification_table` (`id`,`title`,`repeatDays`,`time`,`isOn`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Reminder entity) {
                // Bind positions are 1-based and follow the column list in the query: id, title,
                // repeatDays, time, isOn.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // The converter may return null; that case is bound as SQL NULL, not as a string.
                final String _tmp = resolveConverters().repeatDaysToString(entity.getDays());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1 = resolveConverters().timeToString(entity.getTime());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                // The flag is stored as an integer, 1 for true and 0 for false, matching how rows
                // are read back.
                int _tmp_2 = entity.isEnabled() ? 1 : 0;
                statement.bindLong(5, _tmp_2);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Reminder>(_database) {
            @Override
            protected String createQuery() {
                // Matches on id alone, so the other fields of the passed reminder play no part in
                // which row is removed.
                return "DELETE FROM `reminder_notification_table` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Reminder entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Reminder>(_database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and raise an error;
                // when no row has the id, nothing changes.
                return "UPDATE OR ABORT `reminder_notification_table` SET `id` = ?,`title` = ?,`repeatDays` = ?,`time` = ?,`isOn` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Reminder entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                final String _tmp = resolveConverters().repeatDaysToString(entity.getDays());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1 = resolveConverters().timeToString(entity.getTime());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                int _tmp_2 = entity.isEnabled() ? 1 : 0;
                statement.bindLong(5, _tmp_2);
                // Position 6 fills the WHERE clause with the same id bound at position 1, so the
                // row keeps its key while every other column is overwritten.
                statement.bindLong(6, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(_database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM reminder_notification_table";
                return _query;
            }
        };
    }

    /**
     * Fetches the converter registered on the database on first use and keeps it; the lock on this
     * DAO makes concurrent first callers share one instance.
     */
    private TypeConverters resolveConverters() {
        synchronized (this) {
            if (converters == null) {
                converters = database.getTypeConverter(TypeConverters.class);
            }
            return converters;
        }
    }

    /**
     * Lists the converter classes this DAO looks up through the database, here just
     * TypeConverters.
     */
    public static List<Class<?>> requiredConverters() {
        return Arrays.<Class<?>>asList(TypeConverters.class);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        // The second argument marks the work as a transaction, so it runs on Room's transaction
        // executor and the caller suspends until it finishes.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and released in the
                // outer finally, so it is returned even if the delete or the commit throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Without this call, endTransaction rolls the delete back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<Reminder> getById(long id) {
        final String _sql = "SELECT * FROM reminder_notification_table WHERE id = ?";
        int _argCount = 1;
        // The query is built and bound once here, outside the Callable, so every re-run of the
        // Flow reuses the same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        _statement.bindLong(_argCount, id);
        // Naming the table makes the Flow re-query and emit again whenever a write touches
        // reminder_notification_table.
        return CoroutinesRoom.createFlow(database, false, new String[] {"reminder_notification_table"}, new Callable<Reminder>() {
            @Override
            public Reminder call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are located by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
                    final Reminder _result;
                    // When no row has the id, the Flow emits null instead of failing.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRepeatDays)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRepeatDays);
                        }
                        final Set _tmpRepeatDays;
                        // The converter also receives null when the stored column is NULL, so its
                        // handling of null decides the set put into the reminder.
                        _tmpRepeatDays = resolveConverters().stringToRepeatDays(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTime);
                        }
                        final LocalTime _tmpTime;
                        _tmpTime = resolveConverters().stringToTime(_tmp_1);
                        final boolean _tmpIsOn;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOn);
                        // Any nonzero stored value reads as true; for example a stored 1 gives an
                        // enabled reminder, 0 a disabled one.
                        _tmpIsOn = _tmp_2 != 0;
                        // The constructor takes time before repeat days, unlike the column order,
                        // so the arguments are not in SELECT order.
                        _result = new Reminder(_tmpId, _tmpTitle, _tmpTime, _tmpRepeatDays, _tmpIsOn);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released only when this Callable is garbage collected, since
                // the Flow may run the query many times.
                _statement.release();
            }
        });
    }

    @Override
    public Object insert(Reminder reminder, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Runs the insert adapter's INSERT OR REPLACE inside the transaction; the
                    // generated row id is not returned to the caller.
                    insertAdapter.insert(reminder);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(Reminder reminder, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Removes the row whose id equals reminder.getId(); the number of rows
                    // affected is discarded.
                    deleteAdapter.handle(reminder);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object count(Continuation<? super Long> $completion) {
        // count(*) returns exactly one row, holding 0 when the table is empty.
        final String _sql = "select count(*) from reminder_notification_table";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // The signal lets cancelling the calling coroutine interrupt the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmp;
                        // Given the single count(*) row, these null branches are fallbacks; a
                        // normal result is the row count as a Long.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                            _result = _tmp;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the Flow queries, this statement is used once, so it is released
                    // right after the cursor closes.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(Reminder reminder, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Applies the UPDATE OR ABORT statement keyed by the reminder's id inside its
                    // own transaction.
                    updateAdapter.handle(reminder);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<Reminder>> getAll() {
        // Rows are sorted by the text stored in the time column, so the order follows the string
        // form the converter writes.
        final String _sql = "SELECT * FROM reminder_notification_table ORDER BY time";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        return CoroutinesRoom.createFlow(database, false, new String[] {"reminder_notification_table"}, new Callable<List<Reminder>>() {
            @Override
            public List<Reminder> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
                    // Sized from the cursor's row count; an empty table yields an empty list,
                    // never null.
                    final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Reminder _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRepeatDays)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRepeatDays);
                        }
                        final Set _tmpRepeatDays;
                        _tmpRepeatDays = resolveConverters().stringToRepeatDays(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTime);
                        }
                        final LocalTime _tmpTime;
                        _tmpTime = resolveConverters().stringToTime(_tmp_1);
                        final boolean _tmpIsOn;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOn);
                        _tmpIsOn = _tmp_2 != 0;
                        _item = new Reminder(_tmpId, _tmpTitle, _tmpTime, _tmpRepeatDays, _tmpIsOn);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released on garbage collection for the same reason as in getById.
                _statement.release();
            }
        });
    }
}
