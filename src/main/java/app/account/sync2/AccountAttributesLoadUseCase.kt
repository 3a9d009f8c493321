/*
 * load suspends, then returns a Flow of nullable strings to collect.
 */
package app.account.sync2

import kotlinx.coroutines.flow.Flow

interface AccountAttributesLoadUseCase {
    suspend fun load(): Flow<String?>
}
