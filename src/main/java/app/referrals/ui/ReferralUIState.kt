/*
 * Immutable snapshot of the referral screen; the defaults describe an idle screen with no error
 * and no referral.
 */
package app.referrals.ui

import com.bravario.bend.referrals.data.dtos.ReferralCodeType

data class ReferralUIState(
    val errorMessage: String = "",
    val description: String = "",
    val isLoading: Boolean = false,
    val referralCodeType: ReferralCodeType? = null
)
