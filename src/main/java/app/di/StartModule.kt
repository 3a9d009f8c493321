package app.di

import app.analytics2.AnalyticsEventSource
import app.analytics2.EventSource
import app.attributes.PurchasesAttributeSync
import app.attributes.RevenueCatManager
import app.firebase.instanceid.AppInstanceIdSource
import app.firebase.instanceid.FirebaseAppInstanceIdSource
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
}
