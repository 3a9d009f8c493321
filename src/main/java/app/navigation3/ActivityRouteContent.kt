/*
 * Renders the reminder setup screen as a destination, handing it the MainActivity and
 * NavController supplied at construction.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity
import app.reminder.ReminderSetupScreen

/**
 * Destination content for the reminder setup screen.
 */
internal class ActivityRouteContent(
    private val activity: MainActivity,
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // The screen receives only the activity and controller held by this class, so any
        // navigation it performs runs through that same controller.
        ReminderSetupScreen(
            mainActivity = activity,
            navController = navController,
        )
    }
}
