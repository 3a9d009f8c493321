/*
 * Transform that casts its argument to a Cursor and hands it to DatabaseQueries.countCursor.
 */
package app.database;

import android.database.Cursor;

public final class CursorCounter implements DatabaseQueries.Transform {
    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.countCursor((Cursor) arg0);
    }
}
