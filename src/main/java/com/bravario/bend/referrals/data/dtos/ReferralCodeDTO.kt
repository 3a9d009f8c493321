/*
 * Referral code record; every property has a default, so a no-argument constructor exists.
 */
package com.bravario.bend.referrals.data.dtos

import com.google.firebase.Timestamp

data class ReferralCodeDTO(
    val code: String = "",
    val description: String = "",
    val expirationDate: Timestamp? = null,
    val freeTrialMonths: Int = 0,
    @JvmField val isActive: Boolean = false,
    val numActivations: Long = 0,
    val numPurchases: Long = 0,
    val numPurchasesMax: Long = 0,
    val productID: String = "",
    val productID_AND: String = "",
    val type: String = "",
)
