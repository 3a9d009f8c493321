package navigation

import androidx.navigation.NavController

/** The current destination's optional string argument, the routine id its route carries; null when absent. */
fun NavController.getOptionalArgString(): String? = currentBackStackEntry?.arguments?.getString("routineId")
