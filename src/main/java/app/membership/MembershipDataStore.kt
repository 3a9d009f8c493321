/*
 * Exposes a membership flag and a trial end as flows; setTrialEnd takes only non-null values, so
 * clearTrialEnd is the way to remove one.
 */
package app.membership

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

interface MembershipDataStore {
    fun observeMembership(): Flow<Boolean>
    fun observeTrialEnd(): Flow<LocalDateTime?>
    suspend fun clearTrialEnd()
    suspend fun setTrialEnd(trialEnd: LocalDateTime)
    suspend fun setMembership(membership: Boolean)
}
