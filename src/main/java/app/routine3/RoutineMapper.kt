package app.routine3

import app.data.local.DalneZoEntity
import app.data.local.toExercises
import app.routine4.DalneZo
import util.device.decodeId
import util.device.encodeId

fun DataDalneZo.toDomainRoutine(): DalneZo {
    return DalneZo(
        id = id,
        title = title,
        stretches = stretches.toExercises().toList(),
        customCoverImages = customCoverImages,
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate
    )
}

/**
 * Only the entity mapping changes the id: encodeId here, decodeId in toEntity; server ids pass
 * through unchanged.
 */
fun DalneZoEntity.fromEntity(): DataDalneZo {
    return DataDalneZo(
        id = id.encodeId(),
        title = title,
        customCoverImages = customCoverImages,
        stretches = stretches,
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate,
    )
}

fun ServerDalneZo.fromServer(): DataDalneZo {
    return DataDalneZo(
        id = id,
        title = title,
        customCoverImages = customCoverImages,
        stretches = stretches,
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate,
    )
}

fun DataDalneZo.toEntity(): DalneZoEntity {
    return DalneZoEntity(
        id = id.decodeId(),
        title = title,
        customCoverImages = customCoverImages,
        stretches = stretches,
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate,
    )
}

/**
 * createdBy exists only on the server model, so the caller supplies it; fromServer drops it.
 */
fun DataDalneZo.toServerRoutine( createdBy: String): ServerDalneZo {
    return ServerDalneZo(
        id = id,
        title = title,
        customCoverImages = customCoverImages,
        stretches = stretches,
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate,
        createdBy = createdBy
    )
}
