/*
 * Transform that carries a DatabaseQueries instance, a column map and a change listener, so that a
 * later cursor can be passed with all three to DatabaseQueries.mapCursor.
 */
package app.database;

import android.database.Cursor;

import java.util.Map;

import observer.ChangeObserver;

public final class CursorMapper implements DatabaseQueries.Transform {
    public final Map $columns;
    public final ChangeObserver.Listener $snapshot;
    public final DatabaseQueries this$0;

    public CursorMapper(DatabaseQueries databaseQueries, Map map, ChangeObserver.Listener listener) {
        this.this$0 = databaseQueries;
        this.$columns = map;
        this.$snapshot = listener;
    }

    @Override
    public final Object apply(Object arg0) {
        // A non-Cursor argument throws ClassCastException here, before mapCursor runs.
        return DatabaseQueries.mapCursor(this.this$0, this.$columns, this.$snapshot, (Cursor) arg0);
    }
}
