/*
 * Transform that casts its argument to an SQLiteDatabase and returns what
 * DatabaseQueries.readDatabase produces for it.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseReader implements DatabaseQueries.Transform {
    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.readDatabase((SQLiteDatabase) arg0);
    }
}
