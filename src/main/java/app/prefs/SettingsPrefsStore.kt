/*
 * Declares the app's stored settings: each value is read as a flow and written through a suspend
 * setter, covering audio, ids, first launch, trial, terms, subscription and onboarding.
 */
package app.prefs

import app.settings.DelaySeconds
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

interface SettingsPrefsStore {
    val audioFlow: Flow<Boolean>
    val bendIdFlow: Flow<String>
    val adjustIdFlow: Flow<String>
    val firstLaunchFlow: Flow<Boolean>
    val audioTimerDelayFlow: Flow<DelaySeconds?>
    val freeTrialFlow: Flow<ZonedDateTime?>
    val termsAcceptedFlow: Flow<Boolean>
    val subscriptionActiveFlow: Flow<Boolean>
    val userIdFlow: Flow<String>
    suspend fun setAdjustId(value: String)
    suspend fun setBendId(value: String)
    suspend fun setAudioTimerDelay(value: DelaySeconds)
    suspend fun setAudio(value: Boolean)
    suspend fun setTermsAccepted(value: Boolean)
    suspend fun setFreeTrial(time: ZonedDateTime)
    suspend fun setSubscriptionActive(value: Boolean)
    suspend fun setFirstLaunch(value: Boolean)
    suspend fun setPurchaseCompleted(value: Boolean)
    suspend fun setUserId(value: String)
    fun showOnboardingFlow(): Flow<Boolean>
    suspend fun setShowOnboarding(value: Boolean)
    /**
     * The checked days come back as a list, and addLastChecked adds one day to it; sign-up treats
     * the list's last entry as the last stretch date.
     */
    fun lastCheckedFlow(): Flow<List<LocalDate>>
    suspend fun addLastChecked(day: LocalDate)
}
