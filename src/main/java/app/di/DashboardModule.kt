/*
 * Tells Hilt which class to hand out for each of the five dashboard stats interfaces, app-wide in
 * the singleton component. Each @Binds line only maps a concrete class to its interface. Nothing
 * is built or scoped here, so each implementation class's own constructor and scope decide how
 * long an instance lives.
 */
package app.di

import app.stats.GetCountsUseCase
import app.stats.GetCountsUseCaseImpl
import app.stats.GetHistoryUseCase
import app.stats.GetHistoryUseCaseImpl
import app.stats.GetStreakUseCase
import app.stats.GetStreakUseCaseImpl
import app.stats.GetTotalsUseCase
import app.stats.GetTotalsUseCaseImpl
import app.stats.LoadRoutineStatsUseCase
import app.stats.RoutineStatsLoader
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The dashboard's stats: the longest streak, the last workout, the days (both orders) and the latest workouts. */
@Module
@InstallIn(SingletonComponent::class)
interface DashboardModule {
    /**
     * Dagger keys these bindings only by parameter and return type; the method names play no part
     * in resolution.
     */
    @Binds fun longestStreak(impl: GetStreakUseCaseImpl): GetStreakUseCase
    @Binds fun lastCompleted(impl: GetCountsUseCaseImpl): GetCountsUseCase
    @Binds fun ascendingDays(impl: GetTotalsUseCaseImpl): GetTotalsUseCase
    @Binds fun descendingDays(impl: GetHistoryUseCaseImpl): GetHistoryUseCase
    @Binds fun latestWorkouts(impl: RoutineStatsLoader): LoadRoutineStatsUseCase
}
