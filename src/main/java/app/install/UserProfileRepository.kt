/*
 * Reads user profile attributes as flows and writes them one field at a time through suspend
 * setters, with times as Firebase Timestamp values. ServicesModule provides it as
 * UserProfileRepositoryImpl over AccountDataSource. Both UserRepositoryImpl and RoutineModule's
 * AccountAttributesFetcher take it.
 */
package app.install

import com.google.firebase.Timestamp
import kotlinx.coroutines.flow.Flow

interface UserProfileRepository {
    suspend fun getInitialAppVersionAndFlow(): Flow<String?>
    suspend fun getInitialAppVersionFlow(): Flow<String?>
    suspend fun getCompletedReviewPromptFlow(): Flow<Boolean>
    suspend fun getEmailFlow(): Flow<String?>
    suspend fun getCustomerFlow(): Flow<Boolean>
    suspend fun getFreeUserFlow(): Flow<Boolean>
    suspend fun getNameFlow(): Flow<String?>
    suspend fun getFreeTrialExpirationDateFlow(): Flow<Timestamp?>
    suspend fun getLifetimeMemberFlow(): Flow<Boolean>
    suspend fun setDateInstalled(dateInstalled: Timestamp)
    suspend fun setInitialAppVersionAnd(appVersion: String)
    suspend fun setCurrentAppVersionAnd(appVersion: String)
    suspend fun setDateLastOpened(dateTime: Timestamp)
    /**
     * The setters for the date last stretched and the trial expiry accept null, unlike the other
     * timestamp setters.
     */
    suspend fun setDateLastStretched(dateTime: Timestamp?)
    /**
     * Referral codes can be added one at a time, possibly null, or as a list.
     */
    suspend fun addPurchasedReferralsCode(code: String?)
    suspend fun addPurchasedReferralsCodes(codes: List<String>)
    suspend fun setCompletedReviewPrompt(didComplete: Boolean)
    suspend fun setFreeTrialExpirationDate(expirationDate: Timestamp?)
    suspend fun setFcmToken(token: String)
    suspend fun setCustomer(isCustomer: Boolean)
    suspend fun setLifetimeMember(isLifetimeMember: Boolean)
    suspend fun setDateDeleted(dateDeleted: Timestamp)
    suspend fun setDeleted(isDeleted: Boolean)
    suspend fun setName(name: String)
    suspend fun setEmail(email: String)
    suspend fun setDevices(device: String)
}
