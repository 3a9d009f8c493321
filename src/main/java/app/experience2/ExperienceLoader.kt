package app.experience2

import app.api.ReminderApi

/**
 * Callable use case that returns whatever the reminder API loads.
 */
class ExperienceLoader(
    private val experienceRepository: ReminderApi
) {
    suspend operator fun invoke() = experienceRepository.load()
}
