/*
 * invoke is a suspending launch step. It hands LaunchViewModel.navigateOnLaunch two callbacks and
 * lets that method decide which one runs. Each callback calls navigateAndClearStack with a string
 * route. The splash callback goes through navigateHomeAction. The home callback appends its
 * Boolean as an extra path segment. The scope parameter is never used.
 */
package app.navigation3

import androidx.navigation.NavHostController
import com.bravario.bend.app.navigator.models.Screen
import app.util3.navigateAndClearStack
import kotlinx.coroutines.CoroutineScope
import t7.LaunchViewModel

class LaunchNavigationCoroutine(
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) {
    /**
     * Goes to the onboarding route, not to the home route.
     */
    private fun navigateHomeImpl(navController: NavHostController) {
        navController.navigateAndClearStack(Screen.OnboardingScreen.route)
    }
    fun navigateHomeAction(navController: NavHostController): Unit = navigateHomeImpl(navController)

    private fun navigateWithFlagImpl(navController: NavHostController, withRoutine: Boolean) {
        // Example: true gives HomeScreen.route + "/true", and false gives HomeScreen.route +
        // "/false".
        navController.navigateAndClearStack(Screen.HomeScreen.route + "/" + withRoutine)
    }
    fun navigateWithFlagAction(navController: NavHostController, withRoutine: Boolean): Unit = navigateWithFlagImpl(navController, withRoutine)

    suspend operator fun invoke(scope: CoroutineScope) {
        launchViewModel.navigateOnLaunch(
            navigateToStaticSplash = { navigateHomeAction(navController) },
            navigateToHome = { navigateWithFlagAction(navController, it) }
        )
    }

}
