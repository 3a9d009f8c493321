/*
 * Saves a list of caution areas and streams the stored list, which may be null.
 */
package app.obteto

import kotlinx.coroutines.flow.Flow
import onboarding2.CautionArea

interface CautionAreaStore {
    fun observeObteTo(): Flow<List<CautionArea>?>
    suspend fun saveObteTo(obteTo: List<CautionArea?>)
}
