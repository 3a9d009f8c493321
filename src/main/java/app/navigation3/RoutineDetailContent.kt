package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity
import routinedetail.RoutineDetail
import viewmodel.AppViewModel

/**
 * Destination content for a routine's detail, reading the custom routine id from the entry's arguments.
 */
private class RoutineDetailContent(
    private val navController: NavController,
    private val activity: MainActivity,
) : ComposableTemplate() {
    /**
     * Renders the routine detail for this entry, using the view model shared with sibling
     * destinations.
     */
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Get the shared AppViewModel, scoped to the parent graph's back stack entry when there is one
        val appViewModel: AppViewModel = entry.sharedViewModel(navController)
        // Null when the entry has no arguments bundle or no value under this key; RoutineDetail
        // receives that null unchanged, so it must cope with a missing id.
        val routineId = entry.arguments?.getString("com.bravario.bend.custom_routine_id")
        // Back goes through d0 on the controller instead of popBackStack, unlike the other
        // destinations in this package.
        RoutineDetail(
            appViewModel = appViewModel,
            activity = activity,
            navController = navController,
            routineId = routineId,
            onBack = {
                navController.d0()
            }
        )
    }
}
