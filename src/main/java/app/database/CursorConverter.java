/*
 * Transform that casts its untyped argument to a Cursor and returns
 * DatabaseQueries.convertCursor's result.
 */
package app.database;

import android.database.Cursor;

public final class CursorConverter implements DatabaseQueries.Transform {
    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.convertCursor((Cursor) arg0);
    }
}
