/*
 * Binds two interfaces to their implementations in the app-wide Hilt component, so every injection
 * of ProfileApi or GetAllCustomRoutinesUseCase receives the bound class.
 */
package app.di

import app.account.sync.RoutineRepositoryImpl
import app.api.ProfileApi
import app.routines.GetAllCustomRoutinesUseCase
import app.routines.LoadRoutinesUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The custom routines: the account's while signed in, the device's otherwise. */
@Module
@InstallIn(SingletonComponent::class)
interface CustomRoutineModule {
    @Binds fun profileApi(impl: RoutineRepositoryImpl): ProfileApi
    @Binds fun getAllCustomRoutines(impl: LoadRoutinesUseCase): GetAllCustomRoutinesUseCase
}
