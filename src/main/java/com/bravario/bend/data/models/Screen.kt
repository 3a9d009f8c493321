/*
 * Defines the closed set of navigation destinations, each pairing a route string with a string
 * resource id for its label. The route is the key for building navigation paths, and the helper
 * functions derive variant paths from it by adding a suffix or a path segment. Every shown route
 * is distinct, while several labels are shared.
 */
package com.bravario.bend.data.models

import com.bravario.bend.R

/**
 * Every subclass is an object, so each destination exists once and a when expression over Screen
 * can cover all cases without an else branch.
 */
sealed class Screen(val route: String, val resourceId: Int) {
    /**
     * Both splash screens reuse the terms_and_conditions label, so only their routes tell them
     * apart.
     */
    object AnimatedSplash : Screen("AnimatedSplash", R.string.terms_and_conditions)
    object StaticSplash : Screen("StaticSplash", R.string.terms_and_conditions)

    object Onboarding : Screen("Onboarding", R.string.onboarding)
    object HealthConditions : Screen("HealthConditions", R.string.health_conditions)
    object ObteTo : Screen("ObteTo", R.string.caution_areas)
    object ReminderNotification : Screen("ReminderNotification", R.string.reminders)

    object Dashboard : Screen("Dashboard", R.string.dashboard_title)

    object Home : Screen("Home", R.string.home)

    object Profile : Screen("Profile", R.string.profile)

    object Browse : Screen("Browse", R.string.browse)

    object Testing : Screen("Testing", R.string.testing)

    object Stretch : Screen("Stretch", R.string.stretch)

    object Summary : Screen("Summary", R.string.summary)

    object Gift : Screen("Gift", R.string.gift)

    object Share : Screen("Share", R.string.thank_you)

    object Feedback : Screen("Feedback", R.string.feedback)

    object Discount : Screen("Discount", R.string.discount)

    object FeedbackFlow : Screen("FeedbackFlow", R.string.feedback_flow)

    object ExperiencedChoices : Screen("ExperiencedChoices", R.string.experienced_level)

    object SheetFreeTrail : Screen("SheetFreeTrail", R.string.free_trial)
    /**
     * Shares the feedback label with Feedback, but the routes differ, so the two stay separate
     * destinations.
     */
    object SheetFeedback : Screen("SheetFeedback", R.string.feedback)

    object WhatsNew : Screen("WhatsNew", R.string.whats_new)
    object ContactSupport : Screen("ContactSupport", R.string.contact_support)
    object FAQ : Screen("FAQ", R.string.FAQ)

    object CompletedRoutines : Screen("CompletedRoutines", R.string.completed_routines)

    object ReferralCode : Screen("ReferralCode", R.string.enter_referral_code)
    object Routine : Screen("Routine", R.string.routine)
    object FocusAreas : Screen("FocusAreas", R.string.focus_areas)

    object CreateDalneZo : Screen("CreateDalneZo", R.string.custom_routine_create_screen_title)
    object ChooseLengthsDalneZo : Screen("ChooseLengthsDalneZo", R.string.choose_lengths_title)
    object DesignCoverScreenDalneZo : Screen("DesignCoverScreenDalneZo", R.string.design_cover)
    /**
     * DalneZoRoute and DalneZo share a label but keep distinct routes, so they stay
     * separate destinations.
     */
    object DalneZoRoute : Screen("DalneZoRoute", R.string.custom_routine_screen_title)
    object DalneZo : Screen("DalneZo", R.string.custom_routine_screen_title)
    object EditReminder : Screen("EditReminder", R.string.edit_reminder)

    object TimerDelay : Screen("TimerDelay", R.string.timer_delay)
    object CountDownScreen : Screen("CountDownScreen", R.string.count_down)
    object PaymentWall : Screen("PaymentWall", R.string.payment_wall)

    /**
     * Appends a fixed suffix with no separator, so Home gives "HomeWithAnimation". A destination
     * must be registered under exactly that string for navigation to it to resolve.
     */
    fun withAnimationRoute() = "${route}WithAnimation"

    /**
     * Adds the value as a path segment, so Routine with 42 gives "Routine/42".
     */
    fun withOptionalArgLong(value: Long) = "$route/$value"

    /**
     * Uses the same "route/value" shape as withOptionalArgLong. The value goes in unencoded, so a
     * value that contains "/" yields extra path segments.
     */
    fun withString(value: String) = "$route/$value"
}
