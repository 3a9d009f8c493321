/*
 * Captures one timestamp at construction; apply passes it with the supplied SQLiteDatabase to
 * DatabaseQueries.writeTimestamp and returns the result.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public final class TimestampWriter implements DatabaseQueries.Transform {
    public final long $timestamp;

    public TimestampWriter(long j) {
        this.$timestamp = j;
    }

    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.writeTimestamp(this.$timestamp, (SQLiteDatabase) arg0);
    }
}
