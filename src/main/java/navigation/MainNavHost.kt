package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation3.LaunchNavigationCoroutine
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import t7.LaunchViewModel

/**
 * The app's navigation host: starts at the (empty) animated splash route under the system splash, keeps
 * the view model's current screen in step with the back stack, and runs the launch navigation, which
 * leads a new user to the onboarding and a returning user home. Each feature registers its destinations here,
 * one call a line.
 */
@Composable
fun MainNavHost(activity: MainActivity, viewModel: LaunchViewModel) {
    val navController = rememberNavController()

    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            viewModel.setCurrentScreen(destination.route)
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    LaunchedEffect(navController) {
        LaunchNavigationCoroutine(viewModel, navController)(this)
    }

    NavHost(navController = navController, startDestination = Screen.AnimatedSplashScreen.route) {
        composable(Screen.AnimatedSplashScreen.route) {}
        onboardingDestinations(navController, viewModel)
        homeDestinations(navController, viewModel)
        referralDestinations(navController)
        customRoutineDestinations(navController, viewModel)
        routineDestinations(navController, viewModel)
        paywallDestinations(navController, viewModel)
        profileDestinations(navController, viewModel)
        accountDestinations(navController)
        reminderDestinations(navController)
    }
}
