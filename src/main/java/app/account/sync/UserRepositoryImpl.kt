/*
 * Implements ScheduleApi over one remote profile store and three local stores. Branching methods
 * ask authRepository.isLoggedIn() on every call, sending logged-in users to serverDataSource and
 * everyone else to a local store; the other methods always use one fixed store. Dates are
 * converted to timestamps before server writes and back after server reads, while local stores use
 * java.time values directly. Flow-returning methods pick their source once, so a flow obtained
 * before login keeps reading the old store.
 */
package app.account.sync

import app.auth2.AuthRepository
import app.install.BendDateRepository
import app.install.UserProfileRepository
import app.membership.MembershipDataStore
import app.storage.ReferralDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.api.ScheduleApi
import util.device.localDateTimeToTimestamp
import util.device.timestampToLocalDateTime
import util.device.zonedDateTimeToTimestamp
import java.time.LocalDateTime
import java.time.ZonedDateTime

class UserRepositoryImpl(
    private val authRepository: AuthRepository,
    private val serverDataSource: UserProfileRepository,
    private val localDataSource: BendDateRepository,
    private val membershipDataStore: MembershipDataStore,
    private val referralDataStore: ReferralDataStore,
) : ScheduleApi {

    override suspend fun fetchServerData() = serverDataSource.getCompletedReviewPromptFlow()

    /**
     * Not part of ScheduleApi. When logged in, server timestamps are mapped to LocalDateTime and
     * null stays null; when logged out, the local trial end flow is returned as is.
     */
    suspend fun observeData(): Flow<LocalDateTime?> =
        if (authRepository.isLoggedIn()) {
            serverDataSource.getFreeTrialExpirationDateFlow().map { timestamp -> timestamp?.timestampToLocalDateTime() }
        } else {
            membershipDataStore.observeTrialEnd()
        }

    override suspend fun loadFlow(): Flow<String?> {
        return if (authRepository.isLoggedIn()) {
            serverDataSource.getInitialAppVersionAndFlow()
        } else {
            localDataSource.observeInitialVersion()
        }
    }

    /**
     * There is no local fallback: a logged-out call throws IllegalStateException, so callers must
     * check login state or handle the exception.
     */
    override suspend fun updateContacts(contacts: List<String>) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.addPurchasedReferralsCodes(contacts)
        } else {
            throw IllegalStateException("User does not exist")
        }
    }

    /**
     * The server receives the converted timestamp, while the local store keeps the full
     * ZonedDateTime.
     */
    override suspend fun updateLastSeenTime(time: ZonedDateTime) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.setDateInstalled(time.zonedDateTimeToTimestamp())
        } else {
            localDataSource.saveInstallDate(time)
        }
    }

    /**
     * Unlike updateContacts, the logged-out case does not throw but saves the identifier to the
     * referral store.
     */
    suspend fun updateUserIdentifier(identifier: String) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.addPurchasedReferralsCode(identifier)
        } else {
            referralDataStore.addPurchaseId(identifier)
        }
    }

    override suspend fun updateSubscriptionState(active: Boolean) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.setLifetimeMember(active)
        } else {
            membershipDataStore.setMembership(active)
        }
    }

    /**
     * This setter and the ones down to setPhoneNumber write to the server with no login check, so
     * they run even for logged-out users.
     */
    override suspend fun setPushEnabled(enabled: Boolean) {
        serverDataSource.setCompletedReviewPrompt(enabled)
    }
    override suspend fun setLanguage(language: String) {
        serverDataSource.setCurrentAppVersionAnd(language)
    }
    override suspend fun setTimezone(timezone: String) {
        serverDataSource.setFcmToken(timezone)
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        serverDataSource.setDeleted(enabled)
    }
    override suspend fun setDisplayName(name: String) {
        serverDataSource.setName(name)
    }
    override suspend fun setAvatarUrl(url: String) {
        serverDataSource.setEmail(url)
    }

    override suspend fun setPhoneNumber(phone: String) {
        serverDataSource.setDevices(phone)
    }

    override suspend fun getUserProfile() = serverDataSource.getNameFlow()

    override suspend fun getPreferences() = serverDataSource.getEmailFlow()

    override suspend fun getMembershipStatus() = membershipDataStore.observeMembership()

    override suspend fun getLocalData() = localDataSource.observeInitialVersion()

    override suspend fun getLocalProfile() = localDataSource.observeInstallDate()

    override suspend fun getLocalState() = serverDataSource.getInitialAppVersionFlow()
    /**
     * A null time stays null through the safe call, so null is handed to the server setter rather
     * than converted.
     */
    override suspend fun setRenewalTime(time: ZonedDateTime?) {
        serverDataSource.setDateLastStretched(time?.zonedDateTimeToTimestamp())
    }

    override suspend fun setExpiryTime(expiry: ZonedDateTime) {
        serverDataSource.setDateLastOpened(expiry.zonedDateTimeToTimestamp())
    }

    override suspend fun setLastLoginTime(time: ZonedDateTime) {
        serverDataSource.setDateDeleted(time.zonedDateTimeToTimestamp())
    }

    /**
     * When logged in, the server gets the converted timestamp; when logged out, the membership
     * store keeps the LocalDateTime unchanged.
     */
    override suspend fun setCreatedAt(time: LocalDateTime) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.setFreeTrialExpirationDate(time.localDateTimeToTimestamp())
        } else {
            membershipDataStore.setTrialEnd(time)
        }
    }

    /**
     * The store is chosen when this is called, and the returned flow does not switch sources if
     * login state changes later.
     */
    override suspend fun getActiveMembership(): Flow<Boolean> {
        return if (authRepository.isLoggedIn()) {
            serverDataSource.getLifetimeMemberFlow()
        } else {
            membershipDataStore.observeMembership()
        }
    }

    /**
     * Reads the local trial end even when logged in, unlike observeData, which reads the server
     * when logged in.
     */
    override suspend fun getMembershipData() = membershipDataStore.observeTrialEnd()

    override suspend fun getReferralData() = referralDataStore.observePurchases()

    /**
     * When logged in, the id goes to the server setter; when logged out, it goes to
     * localDataSource.saveInitialVersion, with no error on either path.
     */
    override suspend fun removeUser(userId: String) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.setInitialAppVersionAnd(userId)
        } else {
            localDataSource.saveInitialVersion(userId)
        }
    }

    override suspend fun refreshServerData() = serverDataSource.getCustomerFlow()

    override suspend fun clearServerCache() = serverDataSource.getFreeUserFlow()

    override suspend fun setSyncEnabled(enabled: Boolean) {
        serverDataSource.setCustomer(enabled)
    }
}
