/*
 * Builds the fixed, ordered list of onboarding steps from string and drawable resources. The
 * single method reads every title and subtitle through the given Context, so the texts follow that
 * Context's locale and configuration. It pairs each step with an image resource, a selection type
 * or a default time. The list order is the step order a caller receives: it opens with four
 * description screens and closes with the one button screen.
 */
package onboarding2

import com.bravario.bend.R
import android.content.Context
import java.time.LocalTime

/**
 * Holds no state and caches nothing, so every call resolves the strings again and returns a new
 * list.
 */
object OnboardingItems {

    /**
     * Each of the fifteen items takes two getString calls, one for its title and one for its
     * subtitle, so a Context that can reach the app resources is needed and one call makes thirty
     * lookups.
     */
    fun createItems(context: Context): List<OnboardingItem> {

        // Position in this list carries meaning. The single-select daily-moment step comes right
        // before the time-input reminder, whose default LocalTime.of(9, 0) is nine o'clock in the
        // morning. Selection steps are interleaved with seven tap-through description items, and
        // only the last item is a DescriptionItemWithButton, so inserting or reordering entries
        // changes the item at each index. listOf returns a read-only List, so callers cannot add
        // or remove steps through it.
        return listOf(

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_description_item_1_title),
                subtitle = context.getString(R.string.onboarding_description_item_1_subtitle),
                image = R.drawable.background_gradient_bottom_right,
            ),

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_description_item_2_title),
                subtitle = context.getString(R.string.onboarding_description_item_2_subtitle),
                image = R.drawable.ic_trophy,
            ),

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_description_item_3_title),
                subtitle = context.getString(R.string.onboarding_description_item_3_subtitle),
                image = R.drawable.image_live_yoga_classes,
            ),

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_description_item_4_title),
                subtitle = context.getString(R.string.onboarding_description_item_4_subtitle),
                image = R.drawable.image_on_demand_yoga,
            ),

            OnboardingItem.SingleSelectItem(
                title = context.getString(R.string.onboarding_daily_moment_title),
                subtitle = context.getString(R.string.onboarding_daily_moment_subtitle),
                type = OnboardingSingleSelectType.DAILY_MOMENT,
            ),

            OnboardingItem.TimeInputItem(
                title = context.getString(R.string.onboarding_daily_reminder_title),
                subtitle = context.getString(R.string.onboarding_daily_reminder_subtitle),
                time = LocalTime.of(9, 0),
            ),

            OnboardingItem.SingleSelectItem(
                title = context.getString(R.string.onboarding_experience_title),
                subtitle = context.getString(R.string.onboarding_experience_subtitle),
                type = OnboardingSingleSelectType.EXPERIENCE,
            ),

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_anatomy_1_title),
                subtitle = context.getString(R.string.onboarding_anatomy_1_subtitle),
                image = R.drawable.image_anatomy_clarity,
            ),

            OnboardingItem.MultipleSelectItem(
                title = context.getString(R.string.onboarding_focus_parts_title),
                subtitle = context.getString(R.string.onboarding_focus_parts_subtitle),
                type = OnboardingMultipleSelectType.FOCUS_PARTS,
            ),

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_knowledge_pathways_title),
                subtitle = context.getString(R.string.onboarding_knowledge_pathways_subtitle),
                image = R.drawable.image_guided_pathways,
            ),

            OnboardingItem.MultipleSelectItem(
                title = context.getString(R.string.onboarding_concerns_and_conditions_title),
                subtitle = context.getString(R.string.onboarding_concerns_and_conditions_subtitle),
                type = OnboardingMultipleSelectType.CONCERNS_AND_CONDITIONS,
            ),

            OnboardingItem.MultipleSelectItem(
                title = context.getString(R.string.onboarding_caution_areas_title),
                subtitle = context.getString(R.string.onboarding_caution_areas_subtitle),
                type = OnboardingMultipleSelectType.CAUTION_AREAS,
            ),

            OnboardingItem.DescriptionItemWithTap(
                title = context.getString(R.string.onboarding_exercise_appropriateness_title),
                subtitle = context.getString(R.string.onboarding_exercise_appropriateness_subtitle),
                image = R.drawable.image_exercise_filtering,
            ),

            OnboardingItem.MultipleSelectItem(
                title = context.getString(R.string.onboarding_goals_title),
                subtitle = context.getString(R.string.onboarding_goals_subtitle),
                type = OnboardingMultipleSelectType.GOALS,
            ),

            OnboardingItem.DescriptionItemWithButton(
                title = context.getString(R.string.onboarding_help_funds_title),
                subtitle = context.getString(R.string.onboarding_help_funds_subtitle),
                image = R.drawable.background_gradient_top_right,
            ),

        )

    }

}
