/*
 * Pairs a stretch with an id; equality compares both, so duplicate stretches differ by id.
 */
package app.stretch

import app.routine4.Stretch

data class UniqueStretch(
    val uniqueId: Long,
    val stretch: Stretch
)
