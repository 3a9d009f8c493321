/*
 * Supplies the bindings that application start-up work injects: settings, purchases and their
 * attribute sync, analytics, the Firebase instance id, the install date and the subscription
 * state. Nine interfaces are plain aliases to their implementations. The Adjust configuration is
 * the only object provided here, and the only one scoped to the singleton component.
 */
package app.di

import app.account.sync2.DateTimeUpdateUseCase
import app.account.sync2.DateTimeUpdater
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
import android.content.Context
import com.adjust.sdk.AdjustConfig
import com.bravario.bend.data.common.di.AppModule
import com.bravario.bend.core.purchases.BendPurchaseManagerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import premium.ProStatusChecker
import purchases.PurchaseManager
import settings.SettingsRepositoryAdapter
import settings.UserSettings
import subscription.ActOnSubscriptionState

/** Bindings for what BaseApplication's launch work injects. */
@Module
@InstallIn(SingletonComponent::class)
interface StartModule {
    @Binds fun userSettings(impl: SettingsRepositoryAdapter): UserSettings
    @Binds fun purchaseManager(impl: BendPurchaseManagerImpl): PurchaseManager
    @Binds fun revenueCatManager(impl: PurchasesAttributeSync): RevenueCatManager
    /**
     * Any caller asking for an app instance id gets the Firebase-backed source, whose result is
     * nullable.
     */
    @Binds fun appInstanceIdSource(impl: FirebaseAppInstanceIdSource): AppInstanceIdSource
    @Binds fun eventSource(impl: AnalyticsEventSource): EventSource
    @Binds fun amplitudeManager(impl: AnalyticsTracker): AmplitudeManager
    /**
     * ServicesModule's userRepository provider draws its BendDateRepository from this binding.
     */
    @Binds fun bendDateRepository(impl: BendDateStore): BendDateRepository
    @Binds fun dateTimeUpdateUseCase(impl: DateTimeUpdater): DateTimeUpdateUseCase
    @Binds fun actOnSubscriptionState(impl: ProStatusChecker): ActOnSubscriptionState

    companion object {
        /** The Adjust configuration that `AppModule` builds (and hands to Adjust) once per process. */
        @Provides @Singleton
        fun adjustConfig(@ApplicationContext context: Context): AdjustConfig = AppModule.createAdjustConfig(context)
    }
}
