package app.di.database

import app.dao.LocalVideoDao
import app.dao.ReminderDao
import app.dao.ScheduleDao
import app.dao.StatsDao
import app.reminder.ReminderStore
import com.bravario.bend.core.database.AppDatabase

/**
 * Provides the Room DAOs of [AppDatabase] and the reminder store built on them.
 */
object DaoModule {

    /**
     * Provides the [ReminderDao] instance.
     */
    fun provideReminderDao(db: AppDatabase): ReminderDao = db.reminderDao()

    /**
     * Provides the [ReminderStore] backed by [reminderDao].
     */
    fun provideReminderStore(reminderDao: ReminderDao): ReminderStore = ReminderStore(reminderDao)

    /**
     * Provides the [ScheduleDao] instance.
     */
    fun provideScheduleDao(db: AppDatabase): ScheduleDao = db.scheduleDao()

    /**
     * Provides the [StatsDao] instance.
     */
    fun provideStatsDao(db: AppDatabase): StatsDao = db.statsDao()

    /**
     * Provides the [LocalVideoDao] instance.
     */
    fun provideLocalVideoDao(db: AppDatabase): LocalVideoDao = db.localVideoDao()
}
