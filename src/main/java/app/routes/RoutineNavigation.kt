package app.routes

import androidx.navigation.NavController
import app.routine4.Routine
import com.bravario.bend.app.navigator.models.NewScreen

/** Opens the routine's detail. */
fun NavController.navigateToRoutine(routine: Routine) = navigate(NewScreen.Routine(routine.id))

/** Opens the detail of the routine with [routineId]. */
fun navigateToRoutine(navController: NavController, routineId: String) = navController.navigate(NewScreen.Routine(routineId))
