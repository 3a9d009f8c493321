/*
 * Lists referral code kinds with their string forms and turns such a string back into a constant.
 */
package com.bravario.bend.referrals.data.dtos

enum class ReferralCodeType(val type: String) {
    DISCOUNT(type = "discount"),
    FREE_TRIAL(type = "freeTrial"),
    LIFETIME_ACCESS(type = "lifetimeAccess");

    companion object {
        fun fromType(type: String): ReferralCodeType {
            // Case is ignored, so "FREETRIAL" yields FREE_TRIAL; text that matches no entry throws
            // IllegalArgumentException.
            return entries.firstOrNull { it.type.equals(type, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown enum value: $type")
        }
    }
}
