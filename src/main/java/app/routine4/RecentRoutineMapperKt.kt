/*
 * Maps RecentRoutine to and from RoutineEntity2 and RecentRoutineDTO; the DTO conversions shift
 * the id through previousId or nextId and store the date as epoch seconds in a Double.
 */
package app.routine4

import app.routine2.RoutineEntity2
import com.bravario.bend.database.data.dtos.RecentRoutineDTO
import util.device.fromEpochSecondsDouble
import util.device.nextId
import util.device.previousId
import util.device.toEpochSecondsDouble

fun RoutineEntity2.toRecentRoutine(): RecentRoutine {
    return RecentRoutine(
        id = this.routineId.toString(),
        date = this.date
    )
}

suspend fun fromDto(dto : RecentRoutineDTO): RecentRoutine {
    return RecentRoutine(
        id = dto.id.previousId,
        date = fromEpochSecondsDouble(dto.date)
    )
}

/**
 * Uses nextId where fromDto uses previousId.
 */
suspend fun toDto(rr: RecentRoutine): RecentRoutineDTO {
    return RecentRoutineDTO(
        id = rr.id.nextId,
        date = toEpochSecondsDouble(rr.date)
    )
}
