/*
 * Exposes a nullable list of focus areas as a flow and saves a list whose entries may be null.
 */
package app.focus

import kotlinx.coroutines.flow.Flow
import onboarding2.BodyPart

interface FocusAreaStore {
    fun observeFocusAreas(): Flow<List<BodyPart>?>
    suspend fun saveFocusAreas(focusAreas: List<BodyPart?>)
}
