package app.routine3

import app.routine4.DalneZo
import app.stretch.StretchItem
import com.bravario.bend.data.exercises.ExercisesStorage
import java.time.ZonedDateTime

/** A custom routine as the user document keeps it. */
data class RoutineModel(
    val id: String,
    val title: String,
    val photoArray: List<Long>,
    val stretchItems: List<StretchItem>,
    val deleted: Boolean,
    val dateCreated: ZonedDateTime,
    val lastEdited: ZonedDateTime,
    val createdBy: String,
)

/** The routine with its stretches from the exercise catalogue, each scaled by its multiplier. */
fun toRoutine(model: RoutineModel) = DalneZo(
    id = model.id,
    title = model.title,
    stretches = model.stretchItems.mapNotNull { item ->
        ExercisesStorage.findExerciseById(item.id)?.copy(multiplier = item.multiplier)
    },
    customCoverImages = model.photoArray,
    isDeleted = model.deleted,
    created = model.dateCreated,
    lastUpdate = model.lastEdited,
)
