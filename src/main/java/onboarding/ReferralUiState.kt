/*
 * Immutable snapshot of the referral screen that ReferralViewModel publishes and replaces.
 */
package onboarding

data class ReferralUiState(
    val ready: Boolean = false,
    val subscribed: Boolean = false,
    val message: String? = null,
    val showActivated: Boolean = false
)
