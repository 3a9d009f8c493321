package app.account.sync2

import app.api.ScheduleApi

class AccountAttributesLoader(
    private val accountAttributesRepository: ScheduleApi,
) : AccountAttributesLoadUseCase {

    /**
     * Returns the repository result as is, with no auth check.
     */
    override suspend fun load(): LoadResult = accountAttributesRepository.fetch()
}
