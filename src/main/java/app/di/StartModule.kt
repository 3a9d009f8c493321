package app.di

import app.account.sync2.DateTimeUpdateUseCase
import app.account.sync2.SaveInstallDate
import app.analytics.AmplitudeManager
import app.analytics2.AnalyticsEventSource
import app.analytics3.AnalyticsTracker
import app.analytics2.EventSource
import app.attributes.PurchasesAttributeSync
import app.attributes.RevenueCatManager
import app.firebase.instanceid.AppInstanceIdSource
import app.firebase.instanceid.FirebaseAppInstanceIdSource
import app.install.BendDateRepository
import app.install.BendDateStore
import com.bravario.bend.core.purchases.BendPurchaseManagerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import purchases.PurchaseManager
import settings.SettingsRepositoryAdapter
import settings.UserSettings

/** Bindings for what BaseApplication's launch work injects. */
@Module
@InstallIn(SingletonComponent::class)
interface StartModule {
    @Binds fun userSettings(impl: SettingsRepositoryAdapter): UserSettings
    @Binds fun purchaseManager(impl: BendPurchaseManagerImpl): PurchaseManager
    @Binds fun revenueCatManager(impl: PurchasesAttributeSync): RevenueCatManager
    @Binds fun appInstanceIdSource(impl: FirebaseAppInstanceIdSource): AppInstanceIdSource
    @Binds fun eventSource(impl: AnalyticsEventSource): EventSource
    @Binds fun amplitudeManager(impl: AnalyticsTracker): AmplitudeManager
    @Binds fun bendDateRepository(impl: BendDateStore): BendDateRepository
    @Binds fun dateTimeUpdateUseCase(impl: SaveInstallDate): DateTimeUpdateUseCase
}
