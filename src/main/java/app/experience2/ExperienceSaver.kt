package app.experience2

import app.experience.ExperienceRepository
import javax.inject.Inject
import onboarding2.Experience

/**
 * Callable use case that stores one experience level.
 */
class ExperienceSaver@Inject constructor(
    private val experienceRepository: ExperienceRepository
) {
    suspend operator fun invoke(experience: Experience) {
        experienceRepository.saveExperienceLevel(experience)
    }
}
