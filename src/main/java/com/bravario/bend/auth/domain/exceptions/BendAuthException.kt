package com.bravario.bend.auth.domain.exceptions

import com.bravario.bend.domain.exceptions.BendException

/**
 * Authentication related errors for Bend
 */
class BendAuthException(override val errorCode: String) : BendException(errorCode)
