/*
 * Streams the referral codes and saves or deletes one code at a time.
 */
package app.referral

import kotlinx.coroutines.flow.Flow
import referral.ReferralCode

interface ReferralRepository {
    val flow: Flow<List<ReferralCode?>>
    suspend fun save(referralCode: ReferralCode)
    suspend fun delete(referralCode: ReferralCode)
}
