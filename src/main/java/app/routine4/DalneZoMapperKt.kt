package app.routine4

import app.routine3.RoutineEntity

/**
 * isDeleted is not carried into RoutineEntity.
 */
fun DalneZo.toRoutine(): RoutineEntity {
    return RoutineEntity(
        id = id,
        title = title,
        stretches = stretches.toSummaries(),
        customCoverImages = customCoverImages,
        createdAt = created,
        lastUpdate = lastUpdate
    )
}
