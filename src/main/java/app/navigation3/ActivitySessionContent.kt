/*
 * Renders the activity session screen as a destination, feeding it a shared AppViewModel plus the
 * MainActivity and NavController given at construction.
 */
package app.navigation3

import activitysession.ActivitySession
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity
import viewmodel.AppViewModel

/**
 * Destination content for the activity session screen.
 */
private class ActivitySessionContent(
    private val navController: NavController,
    private val activity: MainActivity,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Obtained through sharedViewModel on this back stack entry with the held NavController,
        // the same lookup the activity detail destination uses before building its screen.
        val appViewModel: AppViewModel = entry.sharedViewModel(navController)
        ActivitySession(
            appViewModel = appViewModel,
            activity = activity,
            navController = navController,
        )
    }
}
