/*
 * Produces random UUID strings for use as new ids.
 */
package util.device

import java.util.UUID

object IdGenerator {
    /** A new random id, unique for every call. */
    fun newId(): String = UUID.randomUUID().toString()
}
