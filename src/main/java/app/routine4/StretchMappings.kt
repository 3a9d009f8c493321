/*
 * Reduces stretches to LocalStretch summaries holding only id, title, durationSetter and
 * multiplier, dropping images and tag sets.
 */
package app.routine4

import app.data.local.LocalStretch

fun Stretch.toSummary(): LocalStretch = LocalStretch(
    id = id,
    title = title,
    durationSetter = durationSetter,
    multiplier = multiplier
)

fun List<Stretch>.toSummaries(): List<LocalStretch> = map { it.toSummary() }
