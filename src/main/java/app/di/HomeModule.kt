package app.di

import android.content.Context
import app.account.repository.ExerciseRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import favorite.DataStoreFavorites
import gift.GiftEligibility
import gift.GiftEligibilityChecker

/** Home's gift check and favourites (the ones kept on the device, for a user not signed in). */
@Module
@InstallIn(SingletonComponent::class)
interface HomeModule {
    @Binds fun giftEligibility(impl: GiftEligibilityChecker): GiftEligibility

    companion object {
        @Provides
        fun favorites(@ApplicationContext context: Context): ExerciseRepository = object : ExerciseRepository {
            override suspend fun getItems() = DataStoreFavorites(context).getFavorites()
        }
    }
}
