/*
 * Binds a DatabaseQueries instance, an Entity and a Converter, so that when a database arrives the
 * three are passed with it to DatabaseQueries.queryEntity.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import model.Converter;
import model.Entity;

public final class EntityMapper implements DatabaseQueries.Transform {
    public final Converter $converter;
    public final Entity $entity;
    public final DatabaseQueries this$0;

    public EntityMapper(DatabaseQueries databaseQueries, Entity entity, Converter converter) {
        this.this$0 = databaseQueries;
        this.$entity = entity;
        this.$converter = converter;
    }

    @Override
    public final Object apply(Object arg0) {
        // The argument must be an SQLiteDatabase; any other type fails the cast before the query
        // runs.
        return DatabaseQueries.queryEntity(this.this$0, this.$entity, this.$converter, (SQLiteDatabase) arg0);
    }
}
