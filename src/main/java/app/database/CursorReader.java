/*
 * Transform that casts its argument to a Cursor and returns DatabaseQueries.readCursor's result.
 */
package app.database;

import android.database.Cursor;

public final class CursorReader implements DatabaseQueries.Transform {
    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.readCursor((Cursor) arg0);
    }
}
