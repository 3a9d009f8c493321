/*
 * Builds a DocumentRoutineDTO from a Routine at a given time. Because of the file-level JVM name,
 * Java callers reach this extension as a static method on DocumentRoutineDTOKt.
 */
@file:JvmName("DocumentRoutineDTOKt")

package com.bravario.bend.database.data.dtos

import app.routine4.Routine
import routine.durationOf
import util.toEpochSecondsDouble
import java.time.ZonedDateTime

/**
 * Integer division truncates, so a duration of 90500 gives 90 seconds. Both lists come from the
 * same stretches in the same order, so index i refers to one stretch in each.
 */
suspend fun Routine.toDocumentRoutineDTO(dateTime: ZonedDateTime) =
    DocumentRoutineDTO(
        date = dateTime.toEpochSecondsDouble(),
        id = this.id,
        seconds = (this.durationOf().toInt() / 1_000),
        stretchOrder = stretches.map { it.id },
        stretchTimes = stretches.map { it.multiplier.toInt() }
    )
