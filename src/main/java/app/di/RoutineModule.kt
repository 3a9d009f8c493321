package app.di

import android.content.Context
import app.account.sync2.RefreshTimeUpdateUseCase
import app.account.sync2.RefreshTimeUpdater
import app.favorites.AddFavoriteRoutine
import app.favorites.AddFavoritesUseCase
import app.favorites.GetFavoritesUseCase
import app.favorites.LoadFavoriteRoutines
import app.favorites.RemoveFavoriteRoutine
import app.favorites.RemoveFavoritesUseCase
import app.routine.GetRoutineIdUseCase
import app.routine2.RoutineRepository
import app.routine2.UserRoutineRepository
import app.stats.GetActiveStreakUseCase
import app.stats.GetActiveStreakUseCaseImpl
import app.stats.GetDaysCompletedUseCase
import app.stats.GetDaysCompletedUseCaseImpl
import app.workout2.GetWorkoutStartDateUseCase
import app.workout2.WorkoutDataProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import workout.store.SaveWorkoutStartDateUseCase
import summary.SummaryRepository
import summary.SummaryRoutineRepository
import summary2.SummaryDataProvider
import workout.store.WorkoutTimeSaverImpl

/** The routine detail, the workout player and its summary: start date, the workout record, the summary's routine id, streak and favorites. */
@Module
@InstallIn(SingletonComponent::class)
interface RoutineModule {
    @Binds fun getWorkoutStartDate(impl: WorkoutDataProvider): GetWorkoutStartDateUseCase
    @Binds fun saveWorkoutStartDate(impl: WorkoutTimeSaverImpl): SaveWorkoutStartDateUseCase
    @Binds fun workoutRecord(impl: UserRoutineRepository): RoutineRepository
    @Binds fun dateLastStretched(impl: RefreshTimeUpdater): RefreshTimeUpdateUseCase
    @Binds fun getActiveStreak(impl: GetActiveStreakUseCaseImpl): GetActiveStreakUseCase
    @Binds fun getDaysCompleted(impl: GetDaysCompletedUseCaseImpl): GetDaysCompletedUseCase
    @Binds fun getFavorites(impl: LoadFavoriteRoutines): GetFavoritesUseCase
    @Binds fun addFavorite(impl: AddFavoriteRoutine): AddFavoritesUseCase
    @Binds fun removeFavorite(impl: RemoveFavoriteRoutine): RemoveFavoritesUseCase

    companion object {
        @Provides fun summaryRoutine(@ApplicationContext context: Context): SummaryRepository = SummaryRoutineRepository(context)
        @Provides fun getRoutineId(summaryRepository: SummaryRepository): GetRoutineIdUseCase = SummaryDataProvider(summaryRepository)
    }
}
