package com.bravario.bend.domain.referral.throwable

/**
 * Thrown when a referral code has expired.
 */
class ReferralCodeExpiredException(message: String) : Exception(message)
