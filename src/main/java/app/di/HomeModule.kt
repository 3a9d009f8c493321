/*
 * Maps three Home-screen interfaces to their implementations in Hilt's singleton component. Each
 * line is a plain type-to-type alias, so how and how often an instance is made is left to the
 * implementation class itself.
 */
package app.di

import app.account.repository.ExerciseRepository
import app.account.sync.ExerciseRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import favorite.RemoteFavoriteStore
import favorite.RemoteFavorites
import gift.GiftEligibility
import gift.GiftEligibilityChecker

/** Home's gift check and favourites (the user document's while signed in, the device's otherwise). */
@Module
@InstallIn(SingletonComponent::class)
interface HomeModule {
    @Binds fun giftEligibility(impl: GiftEligibilityChecker): GiftEligibility
    @Binds fun favorites(impl: ExerciseRepositoryImpl): ExerciseRepository
    @Binds fun remoteFavorites(impl: RemoteFavorites): RemoteFavoriteStore
}
