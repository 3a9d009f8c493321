/*
 * Fetches one referral code, or null; invoking runs execute.
 */
package app.referral2

import referral.ReferralCode

interface GetReferralUseCase {
    suspend fun execute(): ReferralCode?
    suspend operator fun invoke() = execute()
}
