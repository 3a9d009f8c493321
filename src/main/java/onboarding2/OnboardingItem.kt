/*
 * Models each onboarding step as one subtype of a sealed class, so a when over it can be
 * exhaustive; every subtype carries a title and subtitle and adds one payload: a drawable
 * resource, a starting time or a selection type.
 */
package onboarding2

import androidx.annotation.DrawableRes
import java.time.LocalTime

sealed class OnboardingItem(open val title: String, open val subtitle: String) {

    /**
     * Both description subtypes hold the same fields, so only the class itself tells them apart.
     */
    data class DescriptionItemWithTap(
        override val title: String,
        override val subtitle: String,
        @param:DrawableRes val image: Int
    ) : OnboardingItem(title, subtitle)

    data class DescriptionItemWithButton(
        override val title: String,
        override val subtitle: String,
        @param:DrawableRes val image: Int
    ) : OnboardingItem(title, subtitle)

    data class TimeInputItem(
        override val title: String,
        override val subtitle: String,
        val time: LocalTime,
    ) : OnboardingItem(title, subtitle)

    data class SingleSelectItem(
        override val title: String,
        override val subtitle: String,
        val type: OnboardingSingleSelectType,
    ) : OnboardingItem(title, subtitle)

    data class MultipleSelectItem(
        override val title: String,
        override val subtitle: String,
        val type: OnboardingMultipleSelectType,
    ) : OnboardingItem(title, subtitle)

}
