/*
 * Converts routine data between its storage entity, server, domain and document forms, using
 * DataDalneZo as the hub. Entity ids pass through encodeId when loaded and decodeId when stored.
 * The server form adds createdBy, which the caller supplies when converting outward. Domain and
 * document forms turn cover strings into Longs.
 */
package app.routine3

import app.data.local.LocalRoutine as DalneZoEntity
import app.data.local.toExercises
import app.data.local.LocalStretch as StretchEntity
import app.routine4.DalneZo
import app.stretch.StretchItem
import com.bravario.bend.data.exercises.ExercisesStorage
import util.device.decodeId
import util.device.encodeId

/**
 * toLong throws NumberFormatException on any non-numeric cover string. Stretches that toExercises
 * maps to null are dropped.
 */
fun DataDalneZo.toDomainRoutine(): DalneZo {
    return DalneZo(
        id = id,
        title = title,
        stretches = stretches.toExercises().filterNotNull(),
        customCoverImages = customCoverImages.map { it.toLong() },
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate
    )
}

/**
 * Only the id is changed; toEntity reverses it with decodeId.
 */
fun DalneZoEntity.fromEntity(): DataDalneZo {
    return DataDalneZo(
        id = encodeId(id),
        title = title,
        customCoverImages = customCoverImages,
        stretches = stretches,
        isDeleted = isDeleted,
        created = created,
        lastUpdate = lastUpdate,
    )
}

/**
 * createdBy is dropped here, since the data form has no such field.
 */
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
 * The data form has no creator, so the caller supplies createdBy.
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

/** The routine as the user document keeps it: each stretch as its id and multiplier. */
fun DataDalneZo.toModel(createdBy: String): RoutineModel {
    return RoutineModel(
        id = id,
        title = title,
        photoArray = customCoverImages.map { it.toLong() },
        stretchItems = stretches.map { StretchItem(id = it.id, multiplier = it.multiplier) },
        deleted = isDeleted,
        dateCreated = created,
        lastEdited = lastUpdate,
        createdBy = createdBy,
    )
}

/** The document keeps no lengths, so each stretch takes its catalogue length with its multiplier. */
fun RoutineModel.fromModel(): DataDalneZo {
    return DataDalneZo(
        id = id,
        title = title,
        customCoverImages = photoArray.map { it.toString() },
        stretches = stretchItems.map {
            StretchEntity(
                id = it.id,
                durationSetter = ExercisesStorage.findExerciseById(it.id)?.durationSetter ?: 30_000L,
                multiplier = it.multiplier,
            )
        },
        isDeleted = deleted,
        created = dateCreated,
        lastUpdate = lastEdited,
    )
}
