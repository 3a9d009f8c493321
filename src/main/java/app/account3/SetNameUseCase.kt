/*
 * Forwards the name to ScheduleApi.setDisplayName; invoke lets callers call the instance like a
 * function.
 */
package app.account3

import app.api.ScheduleApi
import javax.inject.Inject

/** Stores the account's name. */
class SetNameUseCase @Inject constructor(private val accountAttributesRepository: ScheduleApi) {
    suspend operator fun invoke(name: String) = accountAttributesRepository.setDisplayName(name)
}
