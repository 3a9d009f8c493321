/*
 * Saves and observes one experience level; null is accepted on save and can be emitted.
 */
package app.experience

import kotlinx.coroutines.flow.Flow
import onboarding2.Experience

interface ExperienceRepository {
    suspend fun saveExperienceLevel(level: Experience?)
    fun observeExperienceLevel(): Flow<Experience?>
}
