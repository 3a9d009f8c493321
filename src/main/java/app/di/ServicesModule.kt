package app.di

import app.adjust.AdjustService
import app.adjust.AttributionService
import app.prefs.AppPreferences
import app.prefs.SettingsPrefsStore
import app.paywall5.DataStorePaywallViewCounter
import app.paywall5.PaywallViewCounter
import app.referral.ReferralRepository
import app.referral.ReferralRepositoryImpl
import app.referral2.GetReferralUseCase
import app.referral2.ReferralCodeResolver
import app.storage.ReferralDataStore
import app.storage.ReferralPreferencesStore
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import referral.SetReferralCode
import referral.SetReferralCodeImpl

@Module
@InstallIn(SingletonComponent::class)
interface ServicesModule {
    @Binds fun referralRepository(impl: ReferralRepositoryImpl): ReferralRepository
    @Binds fun referralDataStore(impl: ReferralPreferencesStore): ReferralDataStore
    @Binds fun getReferralUseCase(impl: ReferralCodeResolver): GetReferralUseCase
    @Binds fun setReferralCode(impl: SetReferralCodeImpl): SetReferralCode
    @Binds fun attributionService(impl: AdjustService): AttributionService
    @Binds fun settingsPrefsStore(impl: AppPreferences): SettingsPrefsStore
    @Binds fun paywallViewCounter(impl: DataStorePaywallViewCounter): PaywallViewCounter
}
