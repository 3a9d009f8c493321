package app.di.database

import app.dao.LocalVideoDao
import app.dao.ReminderDao
import app.dao.ScheduleDao
import app.dao.StatsDao
import reminder.ReminderStore
import com.bravario.bend.core.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides the Room DAOs of [AppDatabase] and the reminder store built on them.
 */
@Module
@InstallIn(SingletonComponent::class)
object DaoModule {

    /**
     * Provides the [ReminderDao] instance.
     */
    @Provides
    fun provideReminderDao(db: AppDatabase): ReminderDao = db.reminderDao()

    /**
     * Provides the [ReminderStore] backed by [reminderDao].
     */
    @Provides
    fun provideReminderStore(reminderDao: ReminderDao): ReminderStore = ReminderStore(reminderDao)

    /**
     * Provides the [ScheduleDao] instance.
     */
    @Provides
    fun provideScheduleDao(db: AppDatabase): ScheduleDao = db.scheduleDao()

    /**
     * Provides the [StatsDao] instance.
     */
    @Provides
    fun provideStatsDao(db: AppDatabase): StatsDao = db.statsDao()

    /**
     * Provides the [LocalVideoDao] instance.
     */
    @Provides
    fun provideLocalVideoDao(db: AppDatabase): LocalVideoDao = db.localVideoDao()
}
