/*
 * Declares three onboarding values, each observed as a flow and written by a suspend setter.
 */
package app.whatsnew

import kotlinx.coroutines.flow.Flow
import onboarding2.ConditionType
import onboarding2.Goal

interface OnboardingPrefs {
    val dailyStretch: Flow<ConditionType?>
    suspend fun setDailyStretch(dailyStretch: ConditionType?)
    val goals: Flow<List<Goal>?>
    suspend fun setGoals(goals: List<Goal?>)
    val focusMigrated: Flow<Boolean>
    suspend fun setFocusMigrated(focusMigrated: Boolean)
}
