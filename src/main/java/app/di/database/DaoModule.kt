package app.di.database

import android.content.Context
import app.dao.LocalVideoDao
import app.dao.ReminderDao
import app.dao.ScheduleDao
import app.dao.StatsDao
import reminder.ReminderStore
import app.videocache.RemoteStorage
import app.videocache.VideoFileStore
import app.videocache.VideoStorage
import repository.LocalFirstRepository
import repository.SetDateLastOpenedUseCase
import com.bravario.bend.core.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the Room DAOs of [AppDatabase] and the reminder and video stores built on them.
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

    /**
     * Provides the video cache over [LocalVideoDao], and the way videos are fetched: from the
     * cache, downloading only what it lacks.
     */
    @Provides
    @Singleton
    fun provideVideoStorage(@ApplicationContext context: Context, videoDao: LocalVideoDao): VideoStorage =
        VideoFileStore(context, videoDao)

    @Provides
    fun provideVideoRepository(storage: VideoStorage, remoteStorage: RemoteStorage): SetDateLastOpenedUseCase =
        LocalFirstRepository(storage, remoteStorage)
}
