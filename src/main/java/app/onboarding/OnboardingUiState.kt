/*
 * Holds one immutable snapshot of the onboarding screen: its position in the item list, the chosen
 * time and the user's answers so far.
 */
package app.onboarding

import java.time.LocalTime
import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition
import onboarding2.ConditionType
import onboarding2.Experience
import onboarding2.Goal
import onboarding2.OnboardingItem

/**
 * The defaults describe a state with nothing shown yet: no item, index 0 of 0 items, a time of
 * 09:00, not finished, null single answers and empty multi-select lists.
 */
data class OnboardingUiState(
    val currentItem: OnboardingItem? = null,
    val currentIndex: Int = 0,
    val itemsSize: Int = 0,
    val time: LocalTime = LocalTime.of(9, 0),
    val onBoardingFinished: Boolean = false,
    val dailyMoment: ConditionType? = null,
    val experience: Experience? = null,
    val goals: List<Goal> = emptyList(),
    val focusParts: List<BodyPart> = emptyList(),
    val conditionsAndConcerns: List<Condition> = emptyList(),
    val obteTo: List<CautionArea> = emptyList(),
)
