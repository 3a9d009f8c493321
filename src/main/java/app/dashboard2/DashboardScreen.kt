/*
 * Shows the completed-routines screen: a scaffold with a close-dialog top bar, titled from the
 * CompletedRoutinesScreen resource, above a list of the view model's completed workouts. Closing
 * hands off to the activity's back handling. Tapping a row sends that routine's id to
 * navigateToRoutine on the main nav controller.
 */
package app.dashboard2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import dashboard.DashBoardViewModel
import androidx.navigation.NavHostController
import app.routes.navigateToRoutine
import app.ui.components.CloseDialog

@Composable
fun DashboardScreen(
    mainActivity: MainActivity,
    mainNavController: NavHostController,
    dashboardViewModel: DashBoardViewModel
) {
    // Collecting uiState as state makes the screen recompose on each emission, so the list follows
    // the latest completedWorkouts value.
    val state = dashboardViewModel.uiState.collectAsState()

    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            CloseDialog(
                title = stringResource(Screen.CompletedRoutinesScreen.resourceId),
                onClose = { onBack(mainActivity) }
            )
        },
        content = { innerPadding ->
            val contentModifier = Modifier
                .padding(top = innerPadding.calculateTopPadding())
                .fillMaxSize()
            RoutineList(
                modifier = contentModifier,
                paddingValues = innerPadding,
                completedRoutines = state.value.completedWorkouts,
                onItemClick = { onRoutineClick(mainNavController, it) }
            )
        }
    )
}

private fun onRoutineClick(mainNavController: NavHostController, routineId: String) {
    navigateToRoutine(mainNavController, routineId)
}

/**
 * Back handling is left to the activity, so this screen has no dismiss logic of its own.
 */
private fun onBack(mainActivity: MainActivity) {
    mainActivity.onBackPressed()
}
