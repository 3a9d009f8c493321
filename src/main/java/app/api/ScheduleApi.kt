/*
 * Attribute writes are suspending setters that take one value each, and reads are suspending calls
 * that return Flows to collect. Times come in two kinds: zoned for renewal, expiry, last login and
 * last seen, and zone-less LocalDateTime for creation and membership data. SetNameUseCase reaches
 * this interface through setDisplayName.
 */
package app.api

import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

/**
 * The account's attributes: kept on the user document while signed in, in the app's own stores
 * otherwise.
 */
interface ScheduleApi {

    /**
     * fetchServerData, refreshServerData and clearServerCache all hand back a Flow of Booleans,
     * not a single result.
     */
    suspend fun fetchServerData(): Flow<Boolean>

    suspend fun loadFlow(): Flow<String?>

    suspend fun updateContacts(contacts: List<String>)

    suspend fun updateLastSeenTime(time: ZonedDateTime)

    suspend fun updateSubscriptionState(active: Boolean)

    suspend fun setPushEnabled(enabled: Boolean)

    suspend fun setLanguage(language: String)

    suspend fun setTimezone(timezone: String)

    suspend fun setNotificationsEnabled(enabled: Boolean)

    suspend fun setDisplayName(name: String)

    suspend fun setAvatarUrl(url: String)

    suspend fun setPhoneNumber(phone: String)

    suspend fun getUserProfile(): Flow<String?>

    suspend fun getPreferences(): Flow<String?>

    suspend fun getMembershipStatus(): Flow<Boolean>

    suspend fun getLocalData(): Flow<String?>

    /**
     * The only read typed as a ZonedDateTime; it may emit null.
     */
    suspend fun getLocalProfile(): Flow<ZonedDateTime?>

    suspend fun getLocalState(): Flow<String?>

    /**
     * Renewal, expiry and last-login times are passed as ZonedDateTime, so each keeps its zone.
     */
    suspend fun setRenewalTime(time: ZonedDateTime?)

    /**
     * Unlike setRenewalTime, which accepts null, an expiry must always be given.
     */
    suspend fun setExpiryTime(expiry: ZonedDateTime)

    suspend fun setLastLoginTime(time: ZonedDateTime)

    /**
     * The creation time is a LocalDateTime, with no zone, unlike the other times here.
     */
    suspend fun setCreatedAt(time: LocalDateTime)

    suspend fun getActiveMembership(): Flow<Boolean>

    /**
     * Zone-less like setCreatedAt, and may emit null.
     */
    suspend fun getMembershipData(): Flow<LocalDateTime?>

    suspend fun getReferralData(): Flow<List<String>>

    /**
     * Takes the user id explicitly, unlike the other calls here, which act on the current account.
     */
    suspend fun removeUser(userId: String)

    suspend fun refreshServerData(): Flow<Boolean>

    suspend fun clearServerCache(): Flow<Boolean>

    suspend fun setSyncEnabled(enabled: Boolean)
}
