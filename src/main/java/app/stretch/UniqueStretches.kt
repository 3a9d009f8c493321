/*
 * Converts between stretch lists and id-tagged lists, keeping their order.
 */
package app.stretch

import app.routine4.Stretch

fun List<UniqueStretch>.extractStretches(): List<Stretch> =
    map { it.stretch }

/**
 * Ids are list positions, so [a, b, a] gets ids 0, 1, 2.
 */
fun List<Stretch>.toUniqueStretches(): List<UniqueStretch> =
    mapIndexed { index, stretch ->
        UniqueStretch(
            stretch = stretch,
            uniqueId = index.toLong()
        )
    }
