/*
 * Base exception that passes its error code on as the message.
 */
package com.bravario.bend.domain.exceptions

open class BendException(open val errorCode: String) : Exception(errorCode)
