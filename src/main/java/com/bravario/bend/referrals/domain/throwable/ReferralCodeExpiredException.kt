/*
 * Exception for an expired referral code, carrying a caller-supplied message.
 */
package com.bravario.bend.referrals.domain.throwable

class ReferralCodeExpiredException(message: String) : Exception(message)
