/*
 * Turns stored stretches into catalog exercises matched by id, carrying over the saved duration
 * and multiplier; an id with no match gives null, and lists keep those nulls.
 */
package app.data.local

import com.bravario.bend.data.exercises.ExercisesStorage

fun LocalStretch.toExercise() =
    ExercisesStorage.getExercises().find { it.id == id }?.copy(
        durationSetter = durationSetter,
        multiplier = multiplier,
    )

fun List<LocalStretch>.toExercises() =
    map { localStretch -> localStretch.toExercise() }
