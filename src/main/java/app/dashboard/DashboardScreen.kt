/*
 * Draws the dashboard tab as a Scaffold with a two-option selector in the top bar and the app's
 * bottom navigation bar below. The selector's highlighted index comes from stats.days, and each
 * new choice is handed to dashboardViewModel.setStreakDays. Until uiState.isLoaded is true, only a
 * centred SectionDivider fills the body. Once loaded, the body shows either SydevikScreen or the
 * history view. A screen-local flag opens a bottom sheet that describes the sydevik, and clicks on
 * the sydevik stats are sent to analytics through logClickEvent.
 */
package app.dashboard

import app.analytics.logEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import app.sydevik.ui.SydevikScreen
import ui.navbar.bottomNavBar
import app.theme.SheetBackgroundColor
import com.amplitude.api.Amplitude
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import app.player.ui.SectionDivider
import dashboard.DashBoardViewModel
import app.analytics.AnalyticsEvent
import app.dashboard2.drawHistoryDashboard
import modifiers.bottomSheetModifier
import app.ui.selector.DrawOptionList
import app.routes.navigateToRoutine
import app.theme.BottomSheetShape

/**
 * Dashboard tab with a two-option selector in the top bar. stats.mode picks the body: 0 shows the
 * sydevik, 1 shows history, and any other value leaves the body empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    mainActivity: MainActivity,
    mainNavController: NavController,
    dashboardNavController: NavController,
    dashboardViewModel: DashBoardViewModel
) {
    // Both flows are collected here, so recomposition follows the view model. uiState.isLoaded gates
    // the content, and stats.days picks which view is shown.
    val uiState by dashboardViewModel.uiState.collectAsState()
    // The same stats value sets the selector index and the body branch, and it is also passed
    // whole to SydevikScreen as dashboardState.
    val stats by dashboardViewModel.settingsState.collectAsState()

    // Held with remember rather than rememberSaveable, so an open sheet is lost if the composition
    // is recreated. It is set to true by onSydevikDetails and back to false when the sheet is
    // dismissed.
    var showSydevikDetails by remember { mutableStateOf(false) }

    // Because the key is Unit, markDashboardSeen runs once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { dashboardViewModel.markDashboardSeen() }

    // The status bar inset is applied to the Scaffold as a whole, and paddingValues then keeps the
    // body clear of the top and bottom bars.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        topBar = {
            DrawOptionList(
                modifier = Modifier,
                title = mainActivity.getString(
                    Screen.DashboardScreen.resourceId
                ),
                options = listOf(
                    stringResource(R.string.option_bend_ometer),
                    stringResource(R.string.option_history)
                ),
                selectedIndex = stats.days,
                onIndexSelected = {
                    dashboardViewModel.setStreakDays(it)
                }
            )
        },
        bottomBar = {
            bottomNavBar(
                onNavigate = { screen ->
                    mainNavController.navigate(screen.route)
                },
                currentScreen = Screen.DashboardScreen
            )
        }
    ) { paddingValues ->
        // Back goes to the home screen, replacing its existing back stack entry
        BackHandler {
            // popUpTo with inclusive set removes the existing home entry and everything above it,
            // including this dashboard, before a fresh home entry is pushed. A later back press
            // from home therefore does not return here.
            mainNavController.navigate(Screen.HomeScreen.route) {
                popUpTo(Screen.HomeScreen.route) {
                    inclusive = true
                }
            }
        }

        // return@Scaffold leaves only the content lambda. While loading, neither the body nor the
        // details sheet is composed, even if showSydevikDetails is true.
        if (!uiState.isLoaded) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SectionDivider()
            }
            return@Scaffold
        }

        // Any value other than 0 or 1 draws no body, but the sheet check below still runs.
        when (stats.days) {
            // Each stat tile logs a click with a fixed name and does not navigate. When the
            // sydevik animation finishes, the view model is asked to refresh.
            0 -> SydevikScreen(
                modifier = Modifier.padding(paddingValues),
                onSydevikDetails = {
                    showSydevikDetails = true
                },
                dashboardState = stats,
                streakScore = uiState.streakScore,
                percentIncrease = uiState.nextDayProgress,
                daysCompleted = uiState.daysCompleted,
                longestStreak = uiState.longestStreak,
                activeStreak = uiState.activeStreak,
                lastWorkout = uiState.lastStretch,
                onActiveStreakClick = {
                    logClickEvent("active_Streak")
                },
                onLongestStreakClick = {
                    logClickEvent("longest_Streak")
                },
                onDaysCompletedClick = {
                    logClickEvent("day_Completed")
                },
                onLastWorkoutClick = {
                    logClickEvent("last_Stretch")
                },
                onSydevikAnimationFinished = {
                    dashboardViewModel.refresh()
                }
            )

            // The history shows every completed day on the calendar and at most the last five
            // workouts below it. "See all" goes through the dashboard's own nav controller, while a
            // workout opens through the main one.
            1 -> drawHistoryDashboard(
                modifier = Modifier.padding(paddingValues),
                lastFiveRoutines = uiState.completedWorkouts.take(5),
                onViewMoreClick = {
                    dashboardNavController.navigate(Screen.CompletedRoutinesScreen.route)
                },
                completedLocalDates = uiState.completedLocalDates,
                onItemClick = { routineId ->
                    navigateToRoutine(mainNavController, routineId)
                }
            )
        }

        // The sheet state is created inside this branch, so every opening starts with new state.
        // skipPartiallyExpanded makes the sheet open fully instead of stopping at a half-height
        // position.
        if (showSydevikDetails) {
            ModalBottomSheet(
                onDismissRequest = {
                    showSydevikDetails = false
                },
                modifier = Modifier.bottomSheetModifier(),
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                shape = BottomSheetShape,
                containerColor = SheetBackgroundColor
            ) {
                SectionTitleAndBody(
                    title = stringResource(R.string.sydevik_title),
                    body = AnnotatedString(stringResource(R.string.sydevik_description))
                )
            }
        }
    }
}

/**
 * Fetches the default Amplitude instance on every call and sends the AC_CLICK event name with a
 * single property. For example, logClickEvent("last_Stretch") sends the properties {"name":
 * "last_Stretch"}.
 */
private fun logClickEvent(name: String) {
    val amplitude = Amplitude.getInstance()
    logEvent(amplitude, AnalyticsEvent.AC_CLICK.eventName, mapOf("name" to name))
}
