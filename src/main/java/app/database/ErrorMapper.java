/*
 * Transform that casts its argument to Throwable and returns DatabaseQueries.mapError's result.
 */
package app.database;

public final class ErrorMapper implements DatabaseQueries.Transform {
    @Override
    public final Object apply(Object arg0) {
        return DatabaseQueries.mapError((Throwable) arg0);
    }
}
