package com.bravario.bend.app.navigator.models

import androidx.annotation.StringRes
import com.bravario.bend.R

/**
 * Defines application screens/routes.
 */
sealed class Screen(val route: String, @StringRes val resourceId: Int) {

    /**
     * Home screen.
     * @route "Home"
     */
    object HomeScreen : Screen(
        route = "Home",
        resourceId = R.string.nav_title_home
    )

    /**
     * Profile graph screen.
     * @route "ProfileGraph"
     */
    object ProfileGraphScreen : Screen(
        route = "ProfileGraph",
        resourceId = R.string.nav_title_profile
    )

    /**
     * Profile screen.
     * @route "Profile"
     */
    object ProfileScreen : Screen(
        route = "Profile",
        resourceId = R.string.nav_title_profile
    )

    /**
     * Account screen.
     * @route "Account"
     */
    object AccountScreen : Screen(
        route = "Account",
        resourceId = R.string.nav_title_account
    )

    /**
     * Account settings screen.
     * @route "Account Settings"
     */
    object AccountSettingsScreen : Screen(
        route = "Account Settings",
        resourceId = R.string.nav_title_account_settings
    )

    /**
     * Onboarding screen.
     * @route "Onboarding"
     */
    object OnboardingScreen : Screen(
        route = "Onboarding",
        resourceId = R.string.nav_title_onboarding
    )

    /**
     * Feedback screen.
     * @route "Feedback"
     */
    object FeedbackScreen : Screen(
        route = "Feedback",
        resourceId = R.string.nav_title_feedback
    )

    /**
     * Routes identify navigation destinations, so each route string must stay unique; title
     * resources may repeat.
     */
    object DashboardScreen : Screen(
        route = "Dashboard",
        resourceId = R.string.nav_title_curated_dashboards
    )

    object DalneZoScreen : Screen(
        route = "DalneZo",
        resourceId = R.string.nav_title_custom_routine
    )

    /**
     * Shares its title with DalneZoScreen; only the route differs.
     */
    object DalneZoRouteScreen : Screen(
        route = "DalneZoRoute",
        resourceId = R.string.nav_title_custom_routine
    )

    object CreateDalneZoScreen : Screen(
        route = "CreateDalneZo",
        resourceId = R.string.nav_title_create_custom_routine
    )

    object ChooseLengthsDalneZoScreen : Screen(
        route = "ChooseLengthsDalneZo",
        resourceId = R.string.nav_title_choose_lengths_custom_routine
    )

    object DesignCoverScreenDalneZoScreen : Screen(
        route = "DesignCoverScreenDalneZo",
        resourceId = R.string.nav_title_design_cover_custom_routine
    )

    object CompletedRoutinesScreen : Screen(
        route = "CompletedRoutines",
        resourceId = R.string.nav_title_your_stats,
    )

    /**
     * Title resources, unlike routes, are only display text and do not affect navigation.
     */
    object ShareScreen : Screen(
        route = "Share",
        resourceId = R.string.nav_title_share,
    )

    object WhatsNewScreen : Screen(
        route = "WhatsNew",
        resourceId = R.string.nav_title_whats_new
    )

    object AnimatedSplashScreen : Screen(
        route = "AnimatedSplash",
        resourceId = R.string.nav_title_animated_splash
    )

    object ReferralCodeOnboarding : Screen(
        route = "ReferralCodeOnboarding",
        resourceId = R.string.enter_referral_code
    )

    /**
     * Helper function to append "WithAnimation" to the base route.
     *
     * Example: Screen.HomeScreen.withAnimationRoute() returns "HomeWithAnimation"
     *
     * @return The route with "WithAnimation" appended.
     */
    fun withAnimationRoute(): String {
        // The result must not collide with another screen's base route.
        return "${route}WithAnimation"
    }

    /**
     * Helper function to append an optional String argument to the base route.
     *
     * Example: Screen.HomeScreen.withOptionalArgString("abc123") returns "Home/abc123"
     *
     * @param value The optional String argument to append.
     * @return The route with "/value" appended.
     */
    fun withOptionalArgString(value: String): String {
        // The value is inserted as is: an empty value gives "Home/", and a value holding "/" adds
        // extra path segments. Routes with spaces, such as "Account Settings", keep them, giving
        // "Account Settings/abc123".
        return "$route/$value"
    }
}
