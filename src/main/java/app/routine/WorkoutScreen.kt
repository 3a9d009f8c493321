/*
 * Runs the workout player screen: it collects the view model's routine and timer state, sends each
 * button and the ON_STOP lifecycle event to onPlayerEvent, draws the current stretch's frame or
 * first image, and leaves through onNavigateBack once completed turns true.
 */
package app.routine

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.image.ResourceImage
import app.player.playerScreenContent
import app.player.stretch.StretchScreen
import app.theme.BottomSheetShape
import app.theme.SheetBackgroundColor
import com.bravario.bend.app.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import modifiers.bottomSheetModifier
import t7.LaunchViewModel
import timer.PlaybackState

/**
 * The workout player: the routine's progress on top, the current stretch with its timer and
 * controls, and its instructions in a sheet. Going to the background pauses it; when the last
 * stretch is done it leaves with the routine's id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkoutScreen(
    activity: MainActivity,
    launchViewModel: LaunchViewModel,
    viewModel: RoutineViewModel = hiltViewModel(),
    onNavigateBack: (String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    val timerState by viewModel.timerState.collectAsState()
    var showInstructions by remember { mutableStateOf(false) }

    // Runs whenever completed changes; when it is true, the effect clears the view model's state
    // first, then leaves with the routine's id, or with an empty string when there is no routine.
    LaunchedEffect(uiState.completed) {
        if (uiState.completed) {
            viewModel.resetUiState()
            onNavigateBack(uiState.routine?.id ?: "")
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // ON_STOP sends Completed, the same event as the pause button, so the timer is paused while
    // the screen is in the background.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) viewModel.onPlayerEvent(ExercisesState.Completed)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed on dispose and re-added when the lifecycle owner changes, so
        // only one is ever registered.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Progress is the integer percent of stretches passed: index 3 of 8 gives 300 / 8 = 37, and a
    // count of 0 gives 0 instead of dividing by zero. canGoNext is false on the last stretch: with
    // 8 stretches, index 7 is not below 7. Next, previous, pause and resume map to Loading, Empty,
    // Completed and Refreshing.
    Scaffold(
        topBar = {
            playerScreenContent(
                onBack = { activity.onBackPressed() },
                progress = if (uiState.exerciseCount == 0) 0 else uiState.exerciseIndex * 100 / uiState.exerciseCount,
            )
        },
    ) { padding ->
        exerciseContent(
            modifier = Modifier.padding(padding),
            onShowDetails = { showInstructions = true },
            onNextExercise = { viewModel.onPlayerEvent(ExercisesState.Loading) },
            onPreviousExercise = { viewModel.onPlayerEvent(ExercisesState.Empty) },
            onPauseTimer = { viewModel.onPlayerEvent(ExercisesState.Completed) },
            onResumeTimer = { viewModel.onPlayerEvent(ExercisesState.Refreshing) },
            canGoPrevious = uiState.exerciseIndex > 0,
            exercise = uiState.currentStretch,
            nextExercise = uiState.nextStretch,
            canGoNext = uiState.exerciseIndex < uiState.exerciseCount - 1,
            isPaused = timerState.workoutPlayerStatus == PlaybackState.PAUSED,
            isHalfTimeShown = uiState.halfTimeShown,
            workoutViewModel = viewModel,
        ) {
            // An animated stretch shows the frame its animation player is on.
            val frame by (uiState.animationPlayer?.state ?: MutableStateFlow(null)).collectAsState()
            // With no animation player the frame is null, so the stretch's first image shows, or
            // null when it has none; the title is the content description, and it is empty when
            // there is no title.
            ResourceImage(
                Modifier.fillMaxSize(),
                frame ?: uiState.currentStretch?.images?.firstOrNull(),
                ContentScale.Crop,
                uiState.currentStretch?.title?.text ?: "",
                isCircular = false,
            )
        }
    }

    // Copying to a local lets the check below smart cast it to non-null, which the delegated
    // uiState does not allow.
    val stretch = uiState.currentStretch
    if (showInstructions && stretch != null) {
        // skipPartiallyExpanded opens the sheet fully; dismissing clears the flag, which removes
        // the sheet.
        ModalBottomSheet(
            onDismissRequest = { showInstructions = false },
            modifier = Modifier.bottomSheetModifier(),
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = BottomSheetShape,
            containerColor = SheetBackgroundColor,
            dragHandle = null,
        ) {
            StretchScreen(stretch = stretch)
        }
    }
}
