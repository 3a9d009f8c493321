/*
 * A single shared instance, reached through the companion, returns a new random version-4 UUID
 * string on each call.
 */
package device

import java.util.UUID

/** A fresh random id for this device; the caller stores it. */
class DeviceId private constructor() {
    fun getDeviceId(): String = UUID.randomUUID().toString()

    companion object {
        val instance = DeviceId()
    }
}
