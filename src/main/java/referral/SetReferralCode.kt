/*
 * Declares applying a referral code string, with invoke forwarding to execute.
 */
package referral

interface SetReferralCode {
    suspend fun execute(code: String): Result<ReferralCode>
    suspend operator fun invoke(code: String) = execute(code)
}
