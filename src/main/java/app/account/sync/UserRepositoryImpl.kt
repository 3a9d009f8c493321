package app.account.sync

import app.auth2.AuthRepository
import app.install.BendDateRepository
import app.install.ServerDataSource
import app.membership.MembershipDataStore
import app.storage.ReferralDataStore
import com.google.firebase.Timestamp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.api.ScheduleApi
import util.device.localDateTimeToTimestamp
import util.device.timestampToLocalDateTime
import util.device.zonedDateTimeToTimestamp
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * Routes each call by login state at call time: logged-in users go to the server source, others to
 * local stores, so a login between calls switches backing store.
 */
class UserRepositoryImpl(
    private val authRepository: AuthRepository,
    private val serverDataSource: ServerDataSource,
    private val localDataSource: BendDateRepository,
    private val membershipDataStore: MembershipDataStore,
    private val referralDataStore: ReferralDataStore,
) : ScheduleApi {

    override suspend fun fetchServerData() = serverDataSource.fetch()

    /**
     * Logged-in values arrive as timestamps and are mapped to LocalDateTime; a null timestamp
     * stays null.
     */
    suspend fun observeData(): Flow<LocalDateTime?> =
        if (authRepository.isLoggedIn) {
            serverDataSource.observe().map { timestamp -> timestamp?.timestampToLocalDateTime() }
        } else {
            membershipDataStore.getData()
        }

    override suspend fun loadFlow(): Flow<Timestamp?> {
        return if (authRepository.isLoggedIn) {
            serverDataSource.load()
        } else {
            localDataSource.load()
        }
    }

    /**
     * Contacts have no local store, so a guest call throws IllegalStateException instead of saving
     * nothing.
     */
    override suspend fun updateContacts(contacts: List<ReferralProgramContact>) {
        if (authRepository.isLoggedIn) {
            serverDataSource.updateContacts(contacts)
        } else {
            throw IllegalStateException("User does not exist")
        }
    }

    /**
     * Only the server path converts the time to a timestamp; the local store keeps the
     * ZonedDateTime as given.
     */
    override suspend fun updateLastSeenTime(time: ZonedDateTime) {
        if (authRepository.isLoggedIn) {
            serverDataSource.updateLastSeen(time.zonedDateTimeToTimestamp())
        } else {
            localDataSource.updateLastSeenTime(time)
        }
    }

    /**
     * Guest identifiers go to the referral store, not the membership store used by the other guest
     * paths.
     */
    suspend fun updateUserIdentifier(identifier: String) {
        if (authRepository.isLoggedIn) {
            serverDataSource.updateUserIdentifier(identifier)
        } else {
            referralDataStore.updateUserIdentifier(identifier)
        }
    }

    override suspend fun updateSubscriptionState(active: Boolean) {
        if (authRepository.isLoggedIn) {
            serverDataSource.updateSubscriptionState(active)
        } else {
            membershipDataStore.setSubscriptionActive(active)
        }
    }

    /**
     * These setters always write to the server source, whatever the login state.
     */
    override suspend fun setPushEnabled(enabled: Boolean) {
        serverDataSource.setPushEnabled(enabled)
    }
    override suspend fun setLanguage(language: String) {
        serverDataSource.setLanguage(language)
    }
    override suspend fun setTimezone(timezone: String) {
        serverDataSource.setTimezone(timezone)
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        serverDataSource.setNotificationsEnabled(enabled)
    }
    override suspend fun setDisplayName(name: String) {
        serverDataSource.setDisplayName(name)
    }
    override suspend fun setAvatarUrl(url: String) {
        serverDataSource.setAvatarUrl(url)
    }

    override suspend fun setPhoneNumber(phone: String) {
        serverDataSource.setPhoneNumber(phone)
    }

    override suspend fun getUserProfile() = serverDataSource.getUserProfile()

    override suspend fun getPreferences() = serverDataSource.getPreferences()

    /**
     * Reads the membership store even when logged in, unlike getActiveMembership, which checks
     * login first.
     */
    override suspend fun getMembershipStatus() = membershipDataStore.getActive()

    override suspend fun getLocalData() = localDataSource.load()

    override suspend fun getLocalProfile() = localDataSource.getProfile()

    override suspend fun getLocalState() = serverDataSource.getLocalState()
    /**
     * A null time is passed through as a null timestamp rather than being skipped.
     */
    override suspend fun setRenewalTime(time: ZonedDateTime?) {
        serverDataSource.setRenewalTime(time?.zonedDateTimeToTimestamp())
    }

    override suspend fun setExpiryTime(expiry: ZonedDateTime) {
        serverDataSource.setExpiryTime(expiry.zonedDateTimeToTimestamp())
    }

    override suspend fun setLastLoginTime(time: ZonedDateTime) {
        serverDataSource.setLastLoginTime(time.zonedDateTimeToTimestamp())
    }

    /**
     * Guest creation time is kept as LocalDateTime in the membership store; only the server path
     * converts it.
     */
    override suspend fun setCreatedAt(time: LocalDateTime) {
        if (authRepository.isLoggedIn) {
            serverDataSource.setCreatedAt(time.localDateTimeToTimestamp())
        } else {
            membershipDataStore.setCreated(time)
        }
    }

    override suspend fun getActiveMembership(): ServerSessionState? {
        return if (authRepository.isLoggedIn) {
            serverDataSource.getActiveMembership()
        } else {
            membershipDataStore.getActive()
        }
    }

    override suspend fun getMembershipData() = membershipDataStore.getData()

    override suspend fun getReferralData() = referralDataStore.getData()

    /**
     * The id is removed from whichever store matches the current login state; the other store is
     * left untouched.
     */
    override suspend fun removeUser(userId: String) {
        if (authRepository.isLoggedIn) {
            serverDataSource.removeUser(userId)
        } else {
            localDataSource.removeUser(userId)
        }
    }

    override suspend fun refreshServerData() = serverDataSource.refresh()

    override suspend fun clearServerCache() = serverDataSource.clearCache()

    override suspend fun setSyncEnabled(enabled: Boolean) {
        serverDataSource.setSyncEnabled(enabled)
    }
}
