/*
 * Links caution areas to the remote user profile, turning the account's obteTo values into
 * CautionArea through toCautionArea when observed and writing each area's remote name back to the
 * obteTo field.
 */
package app.obteto

import account.AccountDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding2.CautionArea

class RemoteCautionAreaSource(
    private val accountDataSource: AccountDataSource
) : CautionAreaSource {

    /**
     * Missing user data or field gives an empty list, so this flow never emits null.
     */
    override suspend fun observeObteTo(): Flow<List<CautionArea>?> =
        accountDataSource.observeUserData().map { userData ->
            userData?.obteTo?.map { CautionArea.toCautionArea(it) } ?: emptyList()
        }

    /**
     * Nulls are filtered out, but duplicates are not removed here.
     */
    override suspend fun uploadObteTo(obteTo: List<CautionArea?>): Result<Unit> =
        accountDataSource.updateUserField(
            "obteTo",
            obteTo.filterNotNull().map { it.toRemoteName() }
        )
}
