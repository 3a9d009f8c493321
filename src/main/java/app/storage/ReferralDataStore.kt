/*
 * Stores one optional referral code and a list of purchase ids, each readable as a flow.
 */
package app.storage

import kotlinx.coroutines.flow.Flow

interface ReferralDataStore {
    fun observeReferralCode(): Flow<String?>
    fun observePurchases(): Flow<List<String>>
    suspend fun saveReferralCode(code: String)
    suspend fun clearReferralCode()
    suspend fun addPurchaseId(id: String)
}
