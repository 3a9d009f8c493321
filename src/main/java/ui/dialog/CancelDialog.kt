package ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.choices.CautionFormViewModel
import app.choices.ChoicesScreenContent
import onboarding2.Condition
import app.resources.Strings
import kotlinx.coroutines.flow.collectLatest
import app.selection.SelectableChip

@Composable
fun cancelAlertDialog(
    title: String,
    onBackPressed: () -> Unit,
    viewModel: CautionFormViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    var showCancelAlert by remember { mutableStateOf(false) }

    // Mirrors the view model's event flow into the local alert flag
    LaunchedEffect(Unit) {
        // collectLatest keeps the latest event in the flag, so a true emission opens the cancel
        // alert and false closes it.
        viewModel.events.collectLatest { showCancelAlert = it }
    }

    // Navigates back as soon as the state's flag is set
    LaunchedEffect(state.showAlert) {
        // Key is the flag itself, so the effect reruns only when it changes and returns are
        // skipped while it is false.
        if (state.showAlert) {
            onBackPressed()
        }
    }

    ChoicesScreenContent(
        stringResource(Strings.screenHeading),
        title,
        { viewModel.saveChanges() },
        {
            // Conditions are saved before leaving so the screen is not left with unsaved
            // selections.
            viewModel.saveConditions()
            onBackPressed()
        },
        showCancelAlert,
        { showCancelAlert = false },
        {
            showCancelAlert = false
            onBackPressed()
        }
    ) {
        for (condition in state.experiences) {
            SelectableChip(
                condition.name,
                stringResource(condition.label),
                state.healthConditions.map { it.name },
                { viewModel.addCondition(Condition.valueOf(it)) },
                { viewModel.removeCondition(Condition.valueOf(it)) }
            )
        }
    }
}
