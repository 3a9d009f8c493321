/*
 * Renders a health-condition choice screen driven by the view model: its state supplies the
 * options, the current selection and a submitted flag, while its event flow sets a local
 * cancel-alert flag. Chips pass condition names, which are turned back into Condition values
 * before the view model is updated.
 */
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
import app.choices.ChoicesScreenContent
import onboarding2.Condition
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.presenters.ui.screens.profile.choices.ChoicesViewModel
import kotlinx.coroutines.flow.collectLatest
import app.selection.SelectableChip

@Composable
fun cancelAlertDialog(
    title: String,
    onBackPressed: () -> Unit,
    viewModel: ChoicesViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    var showCancelAlert by remember { mutableStateOf(false) }

    // Mirrors the view model's event flow into the local alert flag
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once; each emitted value overwrites the alert flag.
        viewModel.events.collectLatest { showCancelAlert = it }
    }

    // Navigates back as soon as the state's flag is set
    LaunchedEffect(state.isSubmitted) {
        // The effect reruns whenever the flag changes, so this check skips the change back to
        // false.
        if (state.isSubmitted) {
            onBackPressed()
        }
    }

    ChoicesScreenContent(
        stringResource(NewScreen.HealthConditionsChoices.title),
        title,
        { viewModel.submitChanges() },
        {
            // Leaves right after saving, without waiting for the submitted flag.
            viewModel.saveHealthConditions()
            onBackPressed()
        },
        showCancelAlert,
        { showCancelAlert = false },
        {
            showCancelAlert = false
            onBackPressed()
        }
    ) {
        for (condition in state.healthConditionOptions) {
            SelectableChip(
                condition.name,
                stringResource(condition.label),
                state.selectedHealthConditions.map { it.name },
                { viewModel.addHealthCondition(Condition.valueOf(it)) },
                { viewModel.removeHealthCondition(Condition.valueOf(it)) }
            )
        }
    }
}
