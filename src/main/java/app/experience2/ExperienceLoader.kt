package app.experience2

import app.experience.ExperienceRepository
import javax.inject.Inject

/**
 * Callable use case that observes the stored experience level.
 */
class ExperienceLoader@Inject constructor(
    private val experienceRepository: ExperienceRepository
) {
    suspend operator fun invoke() = experienceRepository.observeExperienceLevel()
}
