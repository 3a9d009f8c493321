/*
 * Turns a decoded JRoutine into a domain Routine. Stretch ids are looked up in a list sorted by
 * id, each stretch takes the multiplier at its position, and the names are resolved to resource
 * ids.
 */
package app.routines3

import android.content.Context
import app.routine4.Routine
import app.routine4.Stretch
import app.yoga.getDrawableId

fun orderExercisesById(
    ids: List<Long>,
    sortedExercises: List<Stretch>
): List<Stretch> {
    return ids.map { id ->
        val index = sortedExercises.binarySearch { compareValues(it.id, id) }
        sortedExercises[index]
    }
}

private fun getStringResourceId(name: String): Int {
    return StringResources.getResourceIds().get(name)
        ?: throw IllegalArgumentException("No string resource found with value :<$name>")
}

fun List<Stretch>.applyMultipliers(
    multipliers: List<Float>
): List<Stretch> {
    return mapIndexed { index, stretch ->
        stretch.copy(
            multiplier = multipliers[index]
        )
    }
}

fun JRoutine.toRoutineSummary(
    context: Context,
    sortedExercises: List<Stretch>
): Routine {
    return Routine(
        id = (id.toLong() - 1L).toString(),
        coverImage = context.getDrawableId(
            coverImage
        ),
        title = title,
        description = getStringResourceId(body),
        stretches = orderExercisesById(
            stretchOrder,
            sortedExercises
        ).applyMultipliers(
            multiplier
        )
    )
}
