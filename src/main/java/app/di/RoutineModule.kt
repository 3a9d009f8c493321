package app.di

import app.favorites.GetFavoritesUseCase
import app.favorites.LoadFavoriteRoutines
import app.stats.GetActiveStreakUseCase
import app.stats.GetActiveStreakUseCaseImpl
import app.stats.GetDaysCompletedUseCase
import app.stats.GetDaysCompletedUseCaseImpl
import app.workout2.GetWorkoutStartDateUseCase
import app.workout2.WorkoutDataProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import workout.store.SaveWorkoutStartDateUseCase
import workout.store.WorkoutTimeSaverImpl

/** The routine detail, the workout player and its summary: start date, streak and favorites. */
@Module
@InstallIn(SingletonComponent::class)
interface RoutineModule {
    @Binds fun getWorkoutStartDate(impl: WorkoutDataProvider): GetWorkoutStartDateUseCase
    @Binds fun saveWorkoutStartDate(impl: WorkoutTimeSaverImpl): SaveWorkoutStartDateUseCase
    @Binds fun getActiveStreak(impl: GetActiveStreakUseCaseImpl): GetActiveStreakUseCase
    @Binds fun getDaysCompleted(impl: GetDaysCompletedUseCaseImpl): GetDaysCompletedUseCase
    @Binds fun getFavorites(impl: LoadFavoriteRoutines): GetFavoritesUseCase
}
