/*
 * Transform holding one fixed id; each cursor it receives is passed with that id to
 * DatabaseQueries.findById.
 */
package app.database;

import android.database.Cursor;

public final class IdQuery implements DatabaseQueries.Transform {
    public final long $id;

    public IdQuery(long j) {
        this.$id = j;
    }

    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.findById(this.$id, (Cursor) arg0);
    }
}
