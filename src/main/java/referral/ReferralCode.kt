/*
 * Models a referral code and converts it to and from its DTO form, mapping the fields one to one
 * under new names. The type travels as a plain string in the DTO and as a ReferralCodeType in the
 * model. isExpired compares a timestamp with the device clock.
 */
package referral

import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.bravario.bend.referrals.data.dtos.ReferralCodeType
import com.google.firebase.Timestamp

data class ReferralCode(
    val code: String,
    val description: String,
    val expiry: Timestamp?,
    val trialMonths: Int,
    val isAvailable: Boolean,
    val activations: Long,
    val purchases: Long,
    val maxActivations: Long,
    val productId: String,
    val type: ReferralCodeType?,
) {
    val discount: String get() = description
}

fun ReferralCodeDTO.toReferral() = ReferralCode(
    code = code,
    description = description,
    expiry = expirationDate,
    trialMonths = freeTrialMonths,
    isAvailable = isActive,
    activations = numActivations,
    purchases = numPurchases,
    maxActivations = numPurchasesMax,
    productId = productID_AND,
    type = ReferralCodeType.entries.firstOrNull { it.type.equals(type, ignoreCase = true) },
)

fun ReferralCode.toDTO() = ReferralCodeDTO(
    code = code,
    description = description,
    expirationDate = expiry,
    freeTrialMonths = trialMonths,
    isActive = isAvailable,
    numActivations = activations,
    numPurchases = purchases,
    numPurchasesMax = maxActivations,
    productID_AND = productId,
    type = type?.type.orEmpty(),
)

/**
 * Only a time strictly before now counts as expired.
 */
fun Timestamp.isExpired() = toDate().time < System.currentTimeMillis()
