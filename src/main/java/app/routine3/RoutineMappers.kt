/*
 * Converts stored routine records to RoutineModel and back, rebuilding the StretchItem list from
 * two parallel lists of stretch ids and multipliers and converting timestamps to and from epoch
 * seconds held as doubles.
 */
package app.routine3

import app.stretch.StretchItem
import com.bravario.bend.database.data.dtos.DalneZoDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.device.IdGenerator
import util.device.fromEpochSecondsDouble
import util.device.toEpochSecondsDouble

// Returns a copy of the routine with a freshly generated id.
fun withDefaultUser(dto: DalneZoDTO): DalneZoDTO {
    val chartId = IdGenerator.newId()
    return dto.copy(id = chartId)
}

private suspend fun buildStretchItems(
    ids: List<Long>,
    multipliers: List<Float>
): List<StretchItem> = withContext(Dispatchers.Default) {
    // Pairs lists by position; for example, ids [7, 9] with multipliers [1.0, 0.5] give items (7,
    // 1.0) and (9, 0.5), while a shorter multiplier list throws IndexOutOfBoundsException.
    ids.mapIndexed { idx, id ->
        StretchItem(
            id = id,
            multiplier = multipliers[idx],
        )
    }
}

suspend fun toRoutineModel(dto: DalneZoDTO): RoutineModel {
    return RoutineModel(
        id = dto.id,
        title = dto.title,
        photoArray = dto.photoArray,
        stretchItems = buildStretchItems(dto.stretchOrder, dto.multiplier),
        deleted = dto.isDeleted,
        dateCreated = fromEpochSecondsDouble(dto.dateCreated),
        lastEdited = fromEpochSecondsDouble(dto.lastEdited),
        createdBy = dto.createdBy,
    )
}

/**
 * Runs on Dispatchers.Default, so callers suspend until the mapping finishes.
 */
private suspend fun getStretchIds(stretchItems: List<StretchItem>): List<Long> =
    withContext(Dispatchers.Default) {
        stretchItems.map { it.id }
    }

private suspend fun getMultipliers(stretchItems: List<StretchItem>): List<Float> =
    withContext(Dispatchers.Default) {
        stretchItems.map { it.multiplier }
    }

/**
 * Both lists come from the same item order, so index i of stretchOrder still matches multiplier i
 * for toRoutineModel.
 */
suspend fun toRoutineDto(model: RoutineModel): DalneZoDTO {
    return DalneZoDTO(
        id = model.id,
        title = model.title,
        stretchOrder = getStretchIds(model.stretchItems),
        multiplier = getMultipliers(model.stretchItems),
        photoArray = model.photoArray,
        isDeleted = model.deleted,
        dateCreated = toEpochSecondsDouble(model.dateCreated),
        lastEdited = toEpochSecondsDouble(model.lastEdited),
        createdBy = model.createdBy,
    )
}
