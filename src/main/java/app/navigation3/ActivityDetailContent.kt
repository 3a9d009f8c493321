/*
 * Renders the activity detail screen as a navigation destination, passing it a shared AppViewModel
 * together with the MainActivity and NavController supplied at construction.
 */
package app.navigation3

import activitydetail.ActivityDetail
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity
import viewmodel.AppViewModel

/**
 * Destination content for the activity detail screen.
 */
private class ActivityDetailContent(
    private val navController: NavController,
    private val activity: MainActivity,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // The view model comes from sharedViewModel on the current back stack entry. It is given
        // the same NavController that ActivityDetail receives just below.
        val appViewModel: AppViewModel = entry.sharedViewModel(navController)
        ActivityDetail(
            appViewModel = appViewModel,
            activity = activity,
            navController = navController,
        )
    }
}
