/*
 * Shows one routine's detail view. The routine is loaded once through RoutineDetailViewModel, and
 * every part of the screen reads the single uiState flow that the view model updates. Its
 * stretches appear in a list with a start button pinned to the bottom. Taps on list items call
 * back into the view model or open sheets and dialogs, which are driven by state remembered
 * locally here. A single BottomSheetType value decides which sheet is showing, so the instructions
 * and options sheets never appear together. Starting the routine logs an analytics event and
 * navigates to CountDown, and deleting goes through a confirmation dialog before popping back.
 */
package app.routine.detail

import app.analytics.AnalyticsEvent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.selection.gradientButton
import com.amplitude.api.Amplitude
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import app.navigator.screens.CountDown
import app.player.stretch.StretchScreen
import app.player.ui.ConfirmDismissDialog
import app.routine4.DalneZo
import app.routine4.Stretch
import app.routine4.isAccessible
import app.routine4.isCustom
import app.ui.buttons.ElnoTraScreen
import t7.LaunchViewModel
import modifiers.bottomSheetModifier
import navigation.getOptionalArgString
import app.theme.BottomSheetShape
import sheet.BottomSheetType
import app.theme.SheetBackgroundColor
import timber.log.Timber
import app.ui.components.scaffold
import app.analytics.trackEvent
import app.util.DurationFormatter
import java.util.Locale

/** Routine detail screen entry point. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoutineScreen(
    mainActivity: MainActivity,
    viewModel: LaunchViewModel,
    navController: NavController,
    routineViewModel: RoutineDetailViewModel = hiltViewModel(),
) {
    // Controls the delete confirmation dialog. Only the options sheet's delete callback sets it,
    // and both dismiss and confirm clear it.
    var openDialog by remember { mutableStateOf(false) }
    // Shown instead of starting when the start button is pressed and there are no eligible
    // stretches.
    var showNotChosenExercisesDialog by remember { mutableStateOf(false) }
    val localDensity = LocalDensity.current
    // Stays 0.dp until the first layout pass, and is read only by the debug log when the options
    // sheet opens.
    var screenHeight by remember { mutableStateOf(0.dp) }

    // A Unit key runs this effect once when the screen enters composition, so uiState changes and
    // recompositions do not reload the routine.
    LaunchedEffect(Unit) {
        routineViewModel.loadRoutine(navController.getOptionalArgString())
    }

    // Collection pauses while the lifecycle is below STARTED, and reading through the delegate
    // means each recomposition sees the latest state.
    val uiState by routineViewModel.uiState.collectAsStateWithLifecycle()
    // One enum value instead of two flags, so at most one sheet can be visible at a time.
    var showBottomSheet by remember { mutableStateOf(BottomSheetType.HIDDEN) }
    // Kept after the instructions sheet closes, and replaced on the next exercise tap.
    var selectedExercise by remember { mutableStateOf<Stretch?>(null) }

    Scaffold(
        modifier =
            Modifier.onGloballyPositioned {
                // Converts the laid-out pixel height with the current density; for example, 2400
                // px at density 3 gives 800.dp. It reruns whenever the layout's position or size
                // changes.
                screenHeight = with(localDensity) { it.size.height.toDp() }
            },
        topBar = {
            scaffold(
                title = uiState.baseRoutine?.title ?: "",
                onClose = { mainActivity.onBackPressed() },
                onOption = { showBottomSheet = BottomSheetType.OPTIONS },
            )
        },
    ) { paddingValues ->
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = paddingValues.calculateTopPadding()),
        ) {
            val (exerciseList, startButton) = createRefs()

            // The list spans the whole parent from top to bottom. The positional lambdas extend a
            // stretch's time, shorten it, and open its instructions; the favorite flag is passed
            // with its own callback.
            routineList(
                Modifier.constrainAs(exerciseList) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    centerHorizontallyTo(parent)
                },
                uiState.indexedStretches,
                { routineViewModel.extendStretchTime(it) },
                { routineViewModel.reduceStretchTime(it) },
                { exercise ->
                    selectedExercise = exercise
                    // The exercise is stored before the sheet type changes, so the instructions
                    // sheet finds it set when it composes.
                    showBottomSheet = BottomSheetType.INSTRUCTIONS
                },
                uiState.isFavorite,
                { checked, item -> routineViewModel.setFavorite(checked, item) },
                uiState.baseRoutine,
            )

            // Anchored only to the bottom, so the button sits over the end of the list. Its
            // padding is the scaffold's bottom inset plus 16.dp.
            gradientButton(
                modifier =
                    Modifier.constrainAs(startButton) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        centerHorizontallyTo(parent)
                    },
                onClick = {
                    if (uiState.eligibleStretches.isEmpty()) {
                        // The check uses eligibleStretches, the same list CountDown receives, not
                        // the indexedStretches that the list shows.
                        showNotChosenExercisesDialog = true
                        // Leaves the click lambda before the analytics event and navigation run; a
                        // missing routine duration is logged as 0L.
                        return@gradientButton
                    }
                    val amplitude = Amplitude.getInstance()
                    amplitude.trackEvent(
                        AnalyticsEvent.AC_CONTENT_START.eventName,
                        mapOf(
                            "routine_name" to uiState.baseRoutine?.title,
                            "type" to "routine",
                            "routine_duration" to
                                DurationFormatter.format(uiState.baseRoutine?.duration ?: 0L)
                                    .uppercase(Locale.ROOT),
                            "is_premium_content" to uiState.baseRoutine?.isAccessible,
                            "key_action" to 1,
                            "custom_routine" to uiState.baseRoutine?.isCustom,
                        ),
                    )
                    navController.navigate(CountDown(uiState.eligibleStretches, uiState.baseRoutine?.id))
                },
                label = stringResource(2131886983).uppercase(Locale.ROOT),
                bottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
            )
        }

        // Delete confirmation; the title of the routine is quoted in the message.
        ConfirmDismissDialog(
            openDialog,
            { openDialog = false },
            {
                // Closes the dialog, deletes the current routine, then pops back, so the user
                // never stays on a screen for a deleted routine.
                openDialog = false
                routineViewModel.deleteDalneZo(uiState.baseRoutine)
                navController.popBackStack()
            },
            stringResource(2131886278) + " \"" + (uiState.baseRoutine?.title ?: "") + "\" ",
            stringResource(2131886280),
            stringResource(2131886282),
            stringResource(2131886293),
        )

        // The dialog is composed only while the flag is set, and both the outside dismissal and
        // the OK button clear it.
        if (showNotChosenExercisesDialog) {
            AlertDialog(
                onDismissRequest = { showNotChosenExercisesDialog = false },
                confirmButton = {
                    TextButton(onClick = { showNotChosenExercisesDialog = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                title = { Text(text = stringResource(R.string.no_exercises_chosen)) },
            )
        }

        // Created outside the if, so one remembered state survives across openings;
        // skipPartiallyExpanded makes the sheet open fully expanded.
        val instructionsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        if (showBottomSheet == BottomSheetType.INSTRUCTIONS) {
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet = BottomSheetType.HIDDEN },
                modifier = Modifier.bottomSheetModifier(),
                sheetState = instructionsSheetState,
                shape = BottomSheetShape,
                containerColor = SheetBackgroundColor,
                dragHandle = null,
            ) {
                // The delegated var cannot be smart-cast, so the null check is followed by !! on
                // the read.
                if (selectedExercise != null) {
                    StretchScreen(
                        Modifier.padding(
                            bottom = BottomSheetDefaults.windowInsets.asPaddingValues().calculateBottomPadding(),
                        ),
                        selectedExercise!!,
                    )
                }
            }
        }

        // Unlike the instructions sheet, this sheet's state is remembered inside the if, so each
        // opening gets a fresh state.
        if (showBottomSheet == BottomSheetType.OPTIONS) {
            // Debug output pairing the measured height with the status bar's top inset.
            Timber.d(
                "screenHeight: " + screenHeight + ", topPadding: " +
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
            )
            val optionsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet = BottomSheetType.HIDDEN },
                modifier = Modifier.bottomSheetModifier(),
                sheetState = optionsSheetState,
                shape = BottomSheetShape,
                containerColor = SheetBackgroundColor,
            ) {
                val isAudioOn = uiState.isAudioOn
                val selectedDelay = uiState.selectedDelay
                // A null routine counts as not custom, because the comparison is with true.
                val isCustom = uiState.baseRoutine?.isCustom == true
                // Only custom routines that are not read-only can be edited.
                val canEdit =
                    if (uiState.baseRoutine?.isCustom == true) {
                        // The cast to DalneZo happens only on the custom branch, and editing is
                        // allowed only when that routine's isDeleted flag is false.
                        !(uiState.baseRoutine as DalneZo).isDeleted
                    } else {
                        // Routines that are not custom can never be edited.
                        false
                    }
                // Receives the view model directly along with the audio, delay, edit and custom
                // flags. The last two lambdas handle edit and delete.
                ElnoTraScreen(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = BottomSheetDefaults.windowInsets.asPaddingValues().calculateBottomPadding(),
                        ),
                    routineViewModel,
                    isAudioOn,
                    selectedDelay,
                    canEdit,
                    isCustom,
                    {
                        // Hides the sheet before navigating, so it is not showing when the user
                        // returns.
                        showBottomSheet = BottomSheetType.HIDDEN
                        // An id is required to build the edit route; if the routine has none, this
                        // throws IllegalArgumentException instead of navigating.
                        val routineId =
                            uiState.baseRoutine?.id ?: throw IllegalArgumentException("Routine ID is null")
                        // The routine id is passed to the edit screen as its optional string
                        // argument.
                        navController.navigate(Screen.DalneZoRouteScreen.withOptionalArgString(routineId))
                    },
                    { openDialog = true },
                )
            }
        }
    }
}
