/*
 * Registers the reminder list and its editor as type-safe routes. The list content gets
 * MainActivity and the controller, while the editor is the time picker, built directly with a view
 * model scoped to its entry.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation3.ActivityRouteContent
import app.navigator.screens.EditReminderNotification
import app.navigator.screens.ReminderNotificationScreen
import app.ui.reminder.TimePickerScreen
import com.bravario.bend.app.MainActivity

/** The reminder list (from the profile menu) and its editor (alarmId -1 for a new reminder). */
fun NavGraphBuilder.reminderDestinations(navController: NavHostController) {
    composable<ReminderNotificationScreen> { entry ->
        with(ActivityRouteContent(LocalContext.current as MainActivity, navController)) { content(entry) }
    }
    // Because the view model is entry-scoped, each opening of the editor starts with fresh state.
    composable<EditReminderNotification> { entry ->
        TimePickerScreen(hiltViewModel(entry), navController)
    }
}
