/*
 * Maps each stored trial end to true while it is after now, and to false when it is null or past.
 * Now is read only when the repository emits, so an expired trial reads true until the next
 * emission.
 */
package app.trial

import app.account.sync.UserRepositoryImpl
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether a free trial (a referral's, kept as its end) is still running. */
class IsFreeTrialActiveUseCase @Inject constructor(private val accountAttributesRepository: UserRepositoryImpl) {
    suspend operator fun invoke(): Flow<Boolean> =
        accountAttributesRepository.observeData().map { end -> end?.isAfter(LocalDateTime.now()) == true }
}
