package app.experience2

import app.api.ReminderApi
import onboarding2.Experience

/**
 * Callable use case that forwards one experience to the reminder API.
 */
class ExperienceSaver(
    private val experienceRepository: ReminderApi
) {
    suspend operator fun invoke(experience: Experience) {
        experienceRepository.save(experience)
    }
}
