package app.account.sync2

import app.api.ScheduleApi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AccountAttributesLoader @Inject constructor(
    private val accountAttributesRepository: ScheduleApi,
) : AccountAttributesLoadUseCase {

    /**
     * Returns the account's name as the repository gives it, with no auth check.
     */
    override suspend fun load(): Flow<String?> = accountAttributesRepository.getUserProfile()
}
