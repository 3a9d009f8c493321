/*
 * Builds the one app-wide Room database, stored under the file name bend-database, with the
 * TypeConverters instance and the migrations that step the schema from 3 up to 6. Because the
 * provider is a singleton, every injection point shares the same database instance.
 */
package app.di.database

import android.content.Context
import androidx.room.Room
import app.converters.TypeConverters
import com.bravario.bend.core.database.AppDatabase
import com.bravario.bend.core.database.Migration3To4
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Builds the [AppDatabase] with its type converters and migrations.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext app: Context): AppDatabase =
        Room.databaseBuilder(app, AppDatabase::class.java, "bend-database")
            .addTypeConverter(TypeConverters())
            .addMigrations(
                Migration3To4(),
                AppDatabase.MIGRATION_4_5,
                AppDatabase.MIGRATION_5_6,
            )
            .build()
}
