/*
 * Holds a DatabaseQueries instance and a long time value, then forwards both with the incoming
 * SQLiteDatabase to DatabaseQueries.queryTimed and returns its result.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public final class TimedQuery implements DatabaseQueries.Transform {
    public final long $time;
    public final DatabaseQueries this$0;

    public TimedQuery(DatabaseQueries databaseQueries, long j) {
        this.this$0 = databaseQueries;
        this.$time = j;
    }

    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.queryTimed(this.this$0, this.$time, (SQLiteDatabase) arg0);
    }
}
