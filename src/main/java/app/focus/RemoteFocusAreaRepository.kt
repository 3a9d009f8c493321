/*
 * Reads and writes focus areas on the remote account record, converting between BodyPart and its
 * key form with fromKey and key.
 */
package app.focus

import account.AccountDataSource
import com.bravario.bend.database.data.dtos.UserDataDTO
import kotlinx.coroutines.flow.map
import onboarding2.BodyPart

class RemoteFocusAreaRepository(private val accountDataSource: AccountDataSource) : FocusAreaRepository {
    /**
     * A missing user record or a missing field emits an empty list, not null.
     */
    override suspend fun fetchFocusAreas() = accountDataSource.observeUserData().map {
        it?.focusAreas?.map { area -> BodyPart.fromKey(area) } ?: listOf()
    }

    override suspend fun saveFocusAreas(focusAreas: List<BodyPart?>) =
        accountDataSource.updateField(UserDataDTO::focusAreas.name, focusAreas.filterNotNull().map { it.key })
}
