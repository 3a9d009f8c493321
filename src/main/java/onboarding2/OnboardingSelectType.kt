/*
 * Names the onboarding questions that take one answer and those that take several.
 */
package onboarding2

enum class OnboardingSingleSelectType { DAILY_MOMENT, EXPERIENCE }

enum class OnboardingMultipleSelectType { FOCUS_PARTS, CONCERNS_AND_CONDITIONS, CAUTION_AREAS, GOALS }
