/*
 * Draws the routine list screen as a scaffold with a title bar, a bottom nav bar and a list fed by
 * two flows: the view model's UI state and the subscription status. Both flows are collected as
 * Compose state in MainScreen and passed down, so the list recomposes when either emits. A create
 * tap checks the current subscription value. Subscribers are tracked in analytics and sent to the
 * editor, and everyone else goes to the paywall. Back presses, nav bar taps and routine taps all
 * go through the NavController.
 */
package app.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.analytics.AnalyticsEvent
import app.support.AmplitudeEventWrapper
import t7.LaunchViewModel
import app.paywall.PaywallRoute
import app.routine4.DalneZo
import app.paywall4.SubscriptionManager
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen
import com.amplitude.api.AmplitudeClient
import app.dalnezo.DalneZoViewModel
import ui.navbar.bottomNavBar
import app.ui.components.titleBar

@Composable
fun MainScreen(
    mainActivity: MainActivity,
    viewModel: LaunchViewModel,
    navController: NavController,
    amplitudeClient: AmplitudeClient,
    onboardingViewModel: DalneZoViewModel = hiltViewModel()
) {
    // collectAsState keeps this flow subscribed while MainScreen is in composition, and the list
    // reads the latest value on each recomposition.
    val uiState = onboardingViewModel.uiFlow().collectAsState()
    val subscriptionActive = SubscriptionManager.getSubscriptionStatusFlow().collectAsState()

    // The system bar insets are applied here, and the content lambda's paddingValues then add the
    // top and bottom bar heights so the list is not drawn under them.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            titleBar(
                title = mainActivity.getString(R.string.main_title),
            )
        },
        bottomBar = {
            bottomNavBar(
                onNavigate = { screen -> navigateToScreen(navController, screen) },
                currentScreen = Screen.DalneZoScreen
            )
        },
        content = { paddingValues ->
            renderScaffold(paddingValues, viewModel, navController, uiState, subscriptionActive)
        }
    )
}

@Composable
private fun renderScaffold(
    paddingValues: PaddingValues,
    viewModel: LaunchViewModel,
    navController: NavController,
    uiState: State<DalneZoUI>,
    subscriptionActive: State<Boolean>
) {
    // While this screen is composed, system back is intercepted, so it goes home instead of
    // popping to whatever entry came before.
    BackHandler {
        navigateHome(navController)
    }
    DalneZoListScreen(
        modifier = Modifier.padding(paddingValues),
        dalneZoUI = uiState.uiStateOf(),
        isUnlocked = subscriptionActive.isSubscriptionActiveOf(),
        onCreateDalneZoClick = {
            createRoutineAction(viewModel, navController, subscriptionActive)
        },
        onDalneZoClick = { routine ->
            navigateToRoutineDetail(navController, routine)
        }
    )
}

/**
 * Reads the state's value at call time, so a caller inside a lambda sees the value current when
 * the lambda runs.
 */
private fun State<DalneZoUI>.uiStateOf(): DalneZoUI = value

private fun State<Boolean>.isSubscriptionActiveOf(): Boolean = value

// Back goes to the home screen, replacing any earlier copy of it on the back stack
private fun navigateHome(navController: NavController) {
    navController.navigate(Screen.HomeScreen.route) {
        popUpTo(Screen.HomeScreen.route) {
            inclusive = true
        }
    }
}

private fun navigateToScreen(navController: NavController, screen: Screen) {
    navigateToRoute(navController, screen)
}

private fun navigateToRoute(navController: NavController, screen: Screen) {
    navController.navigate(screen.route)
}

private fun createRoutineAction(
    viewModel: LaunchViewModel,
    navController: NavController,
    subscriptionActive: State<Boolean>
) {
    onCreateRoutineClicked(viewModel, navController, subscriptionActive)
}

private fun onCreateRoutineClicked(
    viewModel: LaunchViewModel,
    navController: NavController,
    subscriptionActive: State<Boolean>
) {

    // The state is read when the click happens, not at composition, so a subscription change after
    // drawing still decides the route.
    if (subscriptionActive.isSubscriptionActiveOf()) {
        viewModel.trackAmplitudeEvent(
            AmplitudeEventWrapper(
                nameOfEvent = AnalyticsEvent.AC_CONTENT_CUSTOM_ROUTINE_CREATE_START.eventName,
                mapOf("custom_routine" to "custom_routine")
            )
        )
        // The route carries no routine id, so the editor opens for a new routine rather than an
        // existing one.
        navController.navigate(Screen.CreateDalneZoScreen.route)
    } else {
        // Non-subscribers reach the paywall without any analytics event being sent.
        navController.navigate(PaywallRoute)
    }
}

private fun navigateToRoutineDetail(navController: NavController, routine: DalneZo) {
    // Opens the typed routine destination keyed only by the tapped routine's id.
    navController.navigate(NewScreen.Routine(routine.id))
}
