/*
 * Gives Hilt the onboarding answer stores and the in-app review manager. Five interfaces are
 * aliased to their preference-backed classes. The review manager is assembled by hand because it
 * needs the application Context, Play's ReviewManager and a rating store built on the app's
 * DataStore.
 */
package app.di

import android.content.Context
import app.account.sync.ConditionsRepository
import app.conditions2.ConditionsPreferences
import app.experience.ExperiencePreferences
import app.experience.ExperienceRepository
import app.focus.FocusAreaStore
import app.focus.LocalFocusAreaStore
import app.obteto.CautionAreaPreferences
import app.obteto.CautionAreaStore
import app.rating.DataStoreRatingStore
import app.rating.RatingStore
import app.whatsnew.BendPreferences
import app.whatsnew.OnboardingPrefs
import app.whatsnew.dataStore
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import inappreview.InAppReviewController
import inappreview.InAppReviewManager

/** The stores of the onboarding answers (kept on the device) and the in-app review. */
@Module
@InstallIn(SingletonComponent::class)
interface OnboardingModule {
    @Binds fun onboardingPrefs(impl: BendPreferences): OnboardingPrefs
    @Binds fun experienceRepository(impl: ExperiencePreferences): ExperienceRepository
    @Binds fun focusAreaStore(impl: LocalFocusAreaStore): FocusAreaStore
    @Binds fun cautionAreaStore(impl: CautionAreaPreferences): CautionAreaStore
    @Binds fun conditionsRepository(impl: ConditionsPreferences): ConditionsRepository

    companion object {
        /**
         * Unscoped, so every injection builds a new InAppReviewController along with a new
         * ReviewManager and DataStoreRatingStore from the application context. The rating store
         * works through `context.dataStore`, the extension imported from app.whatsnew.
         */
        @Provides
        fun inAppReviewManager(@ApplicationContext context: Context): InAppReviewManager =
            InAppReviewController(context, ReviewManagerFactory.create(context), DataStoreRatingStore(context, context.dataStore))
    }
}
