/*
 * Supplier that asks the stored DatabaseHelper for a writable database on each get call, so
 * nothing is requested at construction.
 */
package app.database;

public final class WritableDatabaseSupplier implements DatabaseQueries.Supplier {
    public final DatabaseHelper $databaseHelper;

    public WritableDatabaseSupplier(DatabaseHelper databaseHelper) {
        this.$databaseHelper = databaseHelper;
    }

    @Override
    public final Object get() {
        return this.$databaseHelper.getWritableDatabase();
    }
}
