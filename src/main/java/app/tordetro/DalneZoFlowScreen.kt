/*
 * Builds the stretch-picking step of a routine flow by collecting the view model's flows as
 * Compose state and sending every user action back to the view model. A stretch list sits under a
 * save button pinned to the bottom, and a filter sheet opens on demand to change the category and
 * the primary and secondary filters. Back presses clear the routine and close the screen at once,
 * or first ask through one of two confirmation dialogs when there is work to lose. Saving moves to
 * the length-choosing screen only once at least one stretch is selected.
 */
package app.tordetro

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomSheetDefaults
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import java.util.Locale
import app.dalnezo.DalneZoViewModel
import app.dalnezo.FilterSheet
import enums.BodyParts
import app.selection.tintedButton
import app.theme.SheetContainerColor
import app.ui.components.TopBar
import app.player.ui.ConfirmDismissDialog
import modifiers.bottomSheetModifier
import app.theme.BottomSheetShape
import app.util2.currentContext

/**
 * Container screen for the Custom Routine flow
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoutineFlowScreen(
    dalneZoFlowViewModel: DalneZoViewModel,
    mainActivity: MainActivity,
    navController: NavController,
    routineId: String?,
    onCloseScreen: () -> Unit,
) {
    val viewModel = dalneZoFlowViewModel
    val context = currentContext()

    // These two flags only control whether each dialog is shown. The back handler sets them, and
    // the dialogs' own callbacks reset them.
    var deleteDalneZoDialog by remember { mutableStateOf(false) }
    var editDalneZoDialog by remember { mutableStateOf(false) }

    val localDensity = LocalDensity.current
    var screenHeight by remember { mutableStateOf(0.dp) }

    // Each collected flow triggers recomposition when it emits, so the list, the filters and the
    // back logic always read the view model's latest values.
    val stretches by viewModel.stretchesFlow.collectAsState()
    val selectedCategory by viewModel.selectedCategoryFlow.collectAsState()
    val primaryFilterOptions by viewModel.primaryFilterOptionsFlow.collectAsState()
    val secondaryFilterOptions by viewModel.secondaryFilterOptionsFlow.collectAsState()
    val selectedFilters by viewModel.selectedFiltersFlow.collectAsState()
    val selectedStretches by viewModel.routineStretchesFlow.collectAsState()
    val routineToUpdate by viewModel.editingRoutineFlow.collectAsState()
    val uiState by viewModel.uiStateFlow.collectAsState()

    var showFilterSheet by remember { mutableStateOf(false) }

    // Runs once when the screen enters composition. The routine is loaded only for a non-empty id
    // while nothing is being edited, so an edit already in progress is not overwritten by a
    // reload.
    LaunchedEffect(Unit) {
        if (routineId != null && routineId.isNotEmpty()) {
            if (routineToUpdate == null) {
                viewModel.loadRoutine(routineId)
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .onGloballyPositioned {
                // Converts the measured pixel height to dp with the current density. For example,
                // 2400 px at density 3 gives 800 dp.
                screenHeight = with(localDensity) { it.size.height.toDp() }
            }
            .windowInsetsPadding(WindowInsets.navigationBars),
        topBar = {
            TopBar(title = stringResource(2131886255)) {
                // The top bar's back action is handed to the activity instead of closing the
                // screen directly.
                mainActivity.onBackPressed()
            }
        },
    ) { paddingValues ->
        // Leaving asks for confirmation while a routine is edited or stretches are selected
        BackHandler {
            // Order matters here: an edited routine takes precedence over selected stretches, so
            // editing always shows the edit dialog even when stretches are selected. Only when
            // neither applies is the routine cleared and the screen closed without asking.
            when {
                routineToUpdate != null -> {
                    editDalneZoDialog = true
                }

                selectedStretches.isNotEmpty() -> {
                    deleteDalneZoDialog = true
                }

                else -> {
                    viewModel.clearRoutine()
                    onCloseScreen()
                }
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .fillMaxSize()
        ) {
            // Only the save button gets a constraint reference. The picker content is laid out
            // without constraints.
            val (saveButton) = createRefs()

            // Arguments are positional: the padding, the current selection, the select and enjoyed
            // toggles, the callback that opens the filter sheet, the full stretch list and the
            // loading flag.
            StretchPickerContent(
                paddingValues,
                selectedStretches,
                { item -> viewModel.toggleStretchSelection(item) },
                { item -> viewModel.toggleStretchEnjoyed(item) },
                { showFilterSheet = true },
                stretches,
                uiState.isLoading,
            )

            // Button pinned to the bottom, drawn above the stretch list
            tintedButton(
                modifier = Modifier
                    .zIndex(8f)
                    .constrainAs(saveButton) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        centerHorizontallyTo(parent)
                    },
                onClick = {
                    if (selectedStretches.isEmpty()) {
                        // With an empty selection the user only sees a short toast and stays on
                        // this screen.
                        Toast.makeText(context, 2131886750, Toast.LENGTH_SHORT).show()
                    } else {
                        navController.navigate(Screen.ChooseLengthsDalneZoScreen.route)
                    }
                },
                bottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
                text = stringResource(2131886742).uppercase(Locale.ROOT),
            )
        }

        // The first lambda only hides the dialog. The second hides it, clears the routine and
        // closes the screen, just as the plain back path does.
        ConfirmDismissDialog(
            deleteDalneZoDialog,
            { deleteDalneZoDialog = false },
            {
                deleteDalneZoDialog = false
                viewModel.clearRoutine()
                onCloseScreen()
            },
            stringResource(2131886259),
            stringResource(2131886256),
            stringResource(2131886257),
            stringResource(2131886258),
        )

        // Same pattern for an edited routine, with its own four strings. Confirming still discards
        // the edit through clearRoutine.
        ConfirmDismissDialog(
            editDalneZoDialog,
            { editDalneZoDialog = false },
            {
                editDalneZoDialog = false
                viewModel.clearRoutine()
                onCloseScreen()
            },
            stringResource(2131886263),
            stringResource(2131886260),
            stringResource(2131886261),
            stringResource(2131886262),
        )

        // The sheet exists in composition only while the flag is true, and dismissing it resets
        // the flag. Skipping the partial state makes it open fully expanded.
        if (showFilterSheet) {
            ModalBottomSheet(
                modifier = Modifier.bottomSheetModifier(),
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                shape = BottomSheetShape,
                containerColor = SheetContainerColor,
                onDismissRequest = { showFilterSheet = false },
            ) {
                // The bottom padding comes from the sheet's window insets, which keeps the content
                // clear of the navigation bar. The callbacks come in groups of add, remove, select
                // all and clear, first for the primary filters and then for the secondary ones.
                // Each group is followed by its options and by the matching selection from
                // selectedFilters.
                FilterSheet(
                    Modifier
                        .fillMaxSize()
                        .padding(bottom = BottomSheetDefaults.windowInsets.asPaddingValues().calculateBottomPadding()),
                    { viewModel.selectCategoryAndRefresh(it) },
                    BodyParts.entries,
                    selectedCategory,
                    { viewModel.addPrimaryFilter(it) },
                    { viewModel.removePrimaryFilter(it) },
                    { viewModel.selectAllPrimaryFilters() },
                    { viewModel.clearPrimaryFilters() },
                    primaryFilterOptions,
                    selectedFilters.primary,
                    { viewModel.addSecondaryFilter(it) },
                    { viewModel.removeSecondaryFilter(it) },
                    { viewModel.selectAllSecondaryFilters() },
                    { viewModel.clearSecondaryFilters() },
                    secondaryFilterOptions,
                    selectedFilters.secondary,
                )
            }
        }
    }
}
