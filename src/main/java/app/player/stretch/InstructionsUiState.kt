/*
 * Immutable snapshot of the stretch instruction screen: loading flag, video file, chosen exercise,
 * and two intersected sets.
 */
package app.player.stretch

import onboarding2.Condition
import onboarding2.CautionArea
import app.routine4.Stretch
import java.io.File

data class InstructionsUiState(
    val isLoading: Boolean = true,
    val videoFile: File? = null,
    val exercise: Stretch? = null,
    val intersectedObteTo: Set<CautionArea> = emptySet(),
    val intersectedConditions: Set<Condition> = emptySet()
)
