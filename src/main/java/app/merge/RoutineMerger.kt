/*
 * A stateless object whose merge returns the very list it is given, without copying it.
 */
package app.merge

import app.routine4.Routine
import java.time.ZonedDateTime

object RoutineMerger {
    /**
     * Gives the routines as the catalogue has them: each keeps its own isPremiumFeature. Neither the
     * free trial's end nor the device id changes a routine here.
     */
    fun merge(routines: List<Routine>, freeTrialExpiry: ZonedDateTime?, deviceId: String): List<Routine> = routines
}
