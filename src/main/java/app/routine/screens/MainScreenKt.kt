/*
 * Collects the view model's UI state and draws the routine screen from it. On first composition it
 * asks the view model whether to prompt for a review. A ConstraintLayout places the routine
 * details and a bottom gradient button. Both the button and system back go through the same
 * view-model event. Two independent flags in the state decide whether a rating sheet and a second
 * bottom sheet are shown, and if both are true, both appear.
 */
package app.routine.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.theme.SheetBackgroundColor
import com.bravario.bend.app.MainActivity
import app.feedback.RatingDialog
import app.navigator.screens.FeedbackFlow
import app.selection.gradientButton
import app.ui.components.titleBar
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen
import launcher.ActivityLauncher
import modifiers.bottomSheetModifier
import app.theme.BottomSheetShape
import util.DurationConverter

/**
 * Main screen: observes the UI state, shows the routine overview with a bottom
 * action button, and the two modal bottom sheets controlled by the state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    mainActivity: MainActivity,
    navController: NavController,
    viewModel: ReviewViewModel = hiltViewModel(),
    onBackPressed: (Boolean) -> Unit
) {
    // collectAsState recomposes the screen on each new state emission, so every value read below
    // comes from the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on viewModel, so the check runs once for each view model instance rather than on every
    // recomposition. The lambda lets the view model decide whether requestReview is called with
    // the activity.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(ScreenAction.CheckReviewPrompt {
            viewModel.requestReview(mainActivity)
        })
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars),
        topBar = { titleBar(title = "") }
    ) { paddingValues ->
        BackHandler {
            // Back presses never call onBackPressed directly. The event carries it as a callback,
            // so the view model chooses whether it runs and with which Boolean.
            viewModel.onEvent(ScreenAction.BackHandler { onBackPressed(it) })
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            val (content, actionButton) = createRefs()

            // The arguments are positional and must match the parameter order of
            // RoutineDetailsContent. With a null routine, the title is "" and both the stretch
            // count and the minutes are -1. The duration goes through DurationConverter.toMinutes
            // only when it is non-null.
            RoutineScreens.RoutineDetailsContent(
                Modifier.constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                uiState.streakDays,
                uiState.routine?.title ?: "",
                uiState.routine?.stretches?.size ?: -1,
                uiState.routine?.duration?.let { DurationConverter.toMinutes(it) } ?: -1,
                { ActivityLauncher.launch(mainActivity) },
                uiState.isFree,
                { navController.navigate(NewScreen.Paywall) },
                uiState.isGuest,
                { navController.navigate(Screen.AccountScreen.route) },
                uiState.canSaveRoutine,
                { viewModel.onEvent(ScreenAction.ToggleFavorites) },
                uiState.favoriteAdded
            )

            // The click sends the same BackHandler event as the system back key, so both take one
            // path through the view model. fillToConstraints stretches the button between its
            // start and end links.
            gradientButton(
                modifier = Modifier.constrainAs(actionButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
                onClick = {
                    viewModel.onEvent(ScreenAction.BackHandler { onBackPressed(it) })
                },
                label = stringResource(id = 2131886292),
                // Keeps the button above the scaffold's bottom inset.
                bottomPadding = paddingValues.calculateBottomPadding() + 16.dp
            )
        }

        // The sheet stays composed only while showReviewPrompt is true, so it goes away only
        // through a state change. skipPartiallyExpanded makes it open fully, with no half-height
        // stop.
        if (uiState.showReviewPrompt) {
            ModalBottomSheet(
                onDismissRequest = { viewModel.resetState() },
                modifier = Modifier.bottomSheetModifier(),
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                shape = BottomSheetShape,
                containerColor = SheetBackgroundColor
            ) {
                RatingDialog(
                    onPositiveClicked = { onEditClick(viewModel, navController) },
                    onNegativeClicked = { onDeleteClick(viewModel, navController) }
                )
            }
        }
        // This check is separate from showReviewPrompt and dismissing this sheet calls
        // clearSelection instead of resetState.
        if (uiState.favoriteAdded) {
            ModalBottomSheet(
                onDismissRequest = { viewModel.clearSelection() },
                modifier = Modifier.bottomSheetModifier(),
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                shape = BottomSheetShape,
                containerColor = SheetBackgroundColor
            ) {
                // Passes the sheet content's ColumnScope receiver on, so sheetContent can use
                // column-scoped modifiers.
                BottomSheetComposables.sheetContent(this)
            }
        }
    }
}

/**
 * Resets the view model state, the same call the rating sheet's dismissal makes, before navigating
 * into the feedback flow with true.
 */
private fun onEditClick(
    viewModel: ReviewViewModel,
    navController: NavController
) {
    viewModel.resetState()
    navController.navigate(FeedbackFlow(true))
}

/**
 * Same order as onEditClick: the state is reset first, then navigation starts.
 */
private fun onDeleteClick(
    viewModel: ReviewViewModel,
    navController: NavController
) {
    viewModel.resetState()
    // The flag is false here and true in onEditClick; the route argument alone tells the feedback
    // flow which of the two answers was chosen.
    navController.navigate(FeedbackFlow(false))
}
