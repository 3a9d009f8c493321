/*
 * Defines the user actions the onboarding flow emits as a sealed hierarchy, so a when over it can
 * be exhaustive. Continue and back carry no data, and every other event carries one value. Goals,
 * focus parts, conditions and obteTo come in Selected/UnSelected pairs that match the list fields
 * of OnboardingUiState. Experience and daily moment have only a Selected event, which matches
 * their single nullable fields there.
 */
package app.onboarding

import java.time.LocalTime
import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition
import onboarding2.ConditionType
import onboarding2.Experience
import onboarding2.Goal

sealed interface OnboardingEvent {
    object OnContinue : OnboardingEvent

    object OnBackPressed : OnboardingEvent

    data class OnTimeChanged(
        val time: LocalTime,
    ) : OnboardingEvent

    data class OnGoalSelected(
        val goal: Goal,
    ) : OnboardingEvent

    data class OnGoalUnSelected(
        val goal: Goal,
    ) : OnboardingEvent

    data class OnExperienceSelected(
        val experience: Experience,
    ) : OnboardingEvent

    data class OnDailyMomentSelected(
        val dailyMoment: ConditionType,
    ) : OnboardingEvent

    data class OnFocusPartSelected(
        val focusPart: BodyPart,
    ) : OnboardingEvent

    data class OnFocusPartUnSelected(
        val focusPart: BodyPart,
    ) : OnboardingEvent

    data class OnConditionsAndConcernsSelected(
        val conditionsAndConcern: Condition,
    ) : OnboardingEvent

    data class OnConditionsAndConcernsUnSelected(
        val conditionsAndConcern: Condition,
    ) : OnboardingEvent

    data class OnObteToSelected(
        val obteTo: CautionArea,
    ) : OnboardingEvent

    data class OnObteToUnSelected(
        val obteTo: CautionArea,
    ) : OnboardingEvent
}
