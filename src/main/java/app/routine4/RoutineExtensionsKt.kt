package app.routine4

/**
 * Sums scaledDuration rather than any raw duration; an empty list gives 0.
 */
fun List<Stretch>.sumDurations(): Long =
    sumOf { it.scaledDuration }

fun BaseRoutine.durationOf(): Long =
    stretches.sumDurations()

/**
 * Only DalneZo counts as custom; all other BaseRoutine types do not.
 */
val BaseRoutine.isCustom: Boolean
    get() = this is DalneZo

// True for custom routines, otherwise the routine's isPremiumFeature flag.
val BaseRoutine.isAccessible: Boolean
    get() = if (this is DalneZo) true else (this as Routine).isPremiumFeature
