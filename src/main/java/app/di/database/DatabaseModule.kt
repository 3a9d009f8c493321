package app.di.database

import android.content.Context
import androidx.room.Room
import app.converters.TypeConverters
import com.bravario.bend.core.database.AppDatabase

/**
 * Holds the single place where the database file name, type converters and migration list are
 * assembled.
 */
object DatabaseModule {

    /**
     * Builds the [AppDatabase] with its type converters and migrations.
     */
    fun provideAppDatabase(app: Context): AppDatabase =
        Room.databaseBuilder(app, AppDatabase::class.java, "bend-database")
            .addTypeConverter(TypeConverters())
            .addMigrations(
                AppDatabase.migration1(),
                AppDatabase.migration2(),
            )
            .build()
}
