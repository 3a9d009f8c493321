/*
 * Binds the app-wide account, auth, referral, attribution, settings, paywall and routine data
 * services in Hilt's singleton component. The interface only aliases interfaces to concrete
 * classes, and the companion builds the pieces that need explicit arguments. UserRepositoryImpl
 * sits at the centre: it is assembled from the auth, profile, install-date, membership and
 * referral stores. It is then reused as the ScheduleApi implementation and as the expiry handler's
 * dependency. None of the providers is scoped, so every injection point receives newly built
 * instances.
 */
package app.di

import account.AccountExpiryUpdater
import app.account.sync.AccountSyncRepository
import app.account.sync.CredentialRepositoryImpl
import app.account.sync2.AccountAttributeRefreshUseCase
import app.account.sync2.AccountAttributeRefresher
import app.account.sync2.AccountAttributesLoadUseCase
import app.account.sync2.AccountAttributesLoader
import app.account.sync2.ExpiryTimeUpdateUseCase
import app.account.sync2.ExpiryTimeUpdater
import app.account2.AccountUpdater
import app.account2.CredentialDataSource
import app.api.AuthApi
import app.auth.ForgotPasswordUseCase
import app.auth.ForgotPasswordUseCase2
import app.auth.signin.SignInUseCase
import app.auth.signin.SignInUseCaseImpl
import app.region.GetOptInStatusUseCase
import app.region.RegionInfoProvider
import app.session.SessionManager
import app.session.SessionManagerImpl
import auth.AuthSessionProvider
import auth.Resolver
import auth2.AuthService
import auth2.AuthServiceImpl
import favorite.DataStoreFavorites
import favorite.FavoriteRoutinesLocalDataSource
import repository.AccountSyncApi
import routines.DalneZoRepository
import routines.RoutineRepository
import account.ExpiryHandler
import android.content.Context
import app.account.sync.UserRepositoryImpl
import app.adjust.AdjustService
import app.adjust.AttributionService
import app.api.ScheduleApi
import app.auth2.AuthRepository
import app.data.AccountDataSource
import app.install.BendDateRepository
import app.install.UserProfileRepository
import app.install.UserProfileRepositoryImpl
import app.membership.MembershipDataStore
import app.membership.MembershipRepositoryImpl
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
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import referral.SetReferralCode
import referral.SetReferralCodeImpl

@Module
@InstallIn(SingletonComponent::class)
interface ServicesModule {
    /**
     * The referral chain: callers reach the repository, its preferences store, the code resolver
     * and the code setter each through its interface. ReferralDataStore is also fed to
     * userRepository below.
     */
    @Binds fun referralRepository(impl: ReferralRepositoryImpl): ReferralRepository
    @Binds fun referralDataStore(impl: ReferralPreferencesStore): ReferralDataStore
    @Binds fun getReferralUseCase(impl: ReferralCodeResolver): GetReferralUseCase
    @Binds fun setReferralCode(impl: SetReferralCodeImpl): SetReferralCode
    @Binds fun attributionService(impl: AdjustService): AttributionService
    @Binds fun settingsPrefsStore(impl: AppPreferences): SettingsPrefsStore
    @Binds fun paywallViewCounter(impl: DataStorePaywallViewCounter): PaywallViewCounter
    /**
     * Resolved through the userRepository provider below, so ScheduleApi users get a
     * UserRepositoryImpl built from those five stores.
     */
    @Binds fun scheduleApi(impl: UserRepositoryImpl): ScheduleApi
    @Binds fun sessionManager(impl: SessionManagerImpl): SessionManager
    @Binds fun signInUseCase(impl: SignInUseCaseImpl): SignInUseCase
    /**
     * Here the class named ForgotPasswordUseCase is the implementation, and ForgotPasswordUseCase2
     * is the interface callers inject.
     */
    @Binds fun forgotPasswordUseCase(impl: ForgotPasswordUseCase): ForgotPasswordUseCase2
    @Binds fun authService(impl: AuthServiceImpl): AuthService
    @Binds fun authApi(impl: CredentialRepositoryImpl): AuthApi
    @Binds fun credentialDataSource(impl: AccountUpdater): CredentialDataSource
    @Binds fun resolver(impl: AuthSessionProvider): Resolver
    @Binds fun accountAttributesLoadUseCase(impl: AccountAttributesLoader): AccountAttributesLoadUseCase
    @Binds fun expiryTimeUpdateUseCase(impl: ExpiryTimeUpdater): ExpiryTimeUpdateUseCase
    @Binds fun accountAttributeRefreshUseCase(impl: AccountAttributeRefresher): AccountAttributeRefreshUseCase
    @Binds fun getOptInStatusUseCase(impl: RegionInfoProvider): GetOptInStatusUseCase
    @Binds fun accountSyncApi(impl: AccountSyncRepository): AccountSyncApi
    /**
     * This is routines.RoutineRepository, a separate type from the app.routine2 one that
     * RoutineModule binds.
     */
    @Binds fun customRoutines(impl: DalneZoRepository): RoutineRepository
    @Binds fun favoriteRoutinesLocalDataSource(impl: DataStoreFavorites): FavoriteRoutinesLocalDataSource

    companion object {
        /**
         * Builds a new UserProfileRepositoryImpl for each injection, wrapping whatever
         * AccountDataSource the graph provides.
         */
        @Provides fun userProfileRepository(accountDataSource: AccountDataSource): UserProfileRepository =
            UserProfileRepositoryImpl(accountDataSource)
        /**
         * Built from the application Context rather than an Activity. It is not scoped, so each
         * caller gets its own instance.
         */
        @Provides fun membershipDataStore(@ApplicationContext context: Context): MembershipDataStore =
            MembershipRepositoryImpl(context)
        /**
         * Has no declared return type, so the binding key is the concrete UserRepositoryImpl; that
         * is what lets the ScheduleApi binding and expiryHandler depend on it. BendDateRepository
         * comes from StartModule and ReferralDataStore from the binding above.
         */
        @Provides fun userRepository(
            authRepository: AuthRepository,
            userProfileRepository: UserProfileRepository,
            bendDateRepository: BendDateRepository,
            membershipDataStore: MembershipDataStore,
            referralDataStore: ReferralDataStore,
        ) = UserRepositoryImpl(authRepository, userProfileRepository, bendDateRepository, membershipDataStore, referralDataStore)
        /**
         * Takes the concrete class rather than ScheduleApi, so it receives a fresh
         * UserRepositoryImpl from the provider above.
         */
        @Provides fun expiryHandler(userRepository: UserRepositoryImpl): ExpiryHandler = AccountExpiryUpdater(userRepository)
    }
}
