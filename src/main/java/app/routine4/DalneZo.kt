/*
 * Holds a user-built routine with its stretches, cover-image ids, deletion flag and timestamps;
 * duration and cover image are computed on each read, not stored.
 */
package app.routine4

import com.bravario.bend.data.exercises.ExercisesStorage
import java.time.ZonedDateTime

data class DalneZo(
    override val id: String = "-1",
    override val title: String,
    override val stretches: List<Stretch>,
    val customCoverImages: List<Long> = emptyList(),
    val isDeleted: Boolean = false,
    val created: ZonedDateTime,
    val lastUpdate: ZonedDateTime,
) : BaseRoutine {
    /**
     * Recomputed on every access by summing each stretch's scaledDuration.
     */
    override val duration: Long
        get() = stretches.sumDurations()

    // First image of the stretch referenced by the first custom cover image.
    override val firstCoverImage: Int?
        get() = customCoverImages.firstOrNull()?.let { ExercisesStorage.findExerciseById(it) }?.images?.firstOrNull()
}
