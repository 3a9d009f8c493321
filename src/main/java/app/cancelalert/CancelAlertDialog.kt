/*
 * Renders the shared choices screen for caution areas as multi-select chips bound to
 * ChoicesViewModel state. The view model's events show or hide the cancel alert; the screen leaves
 * through onBack once state reports a submit, on cancel after saveObteTo, or when leaving from the
 * alert.
 */
package app.cancelalert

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
import app.navigator.screens.ObteToChoices
import app.selection.SelectableChip
import com.bravario.bend.presenters.ui.screens.profile.choices.ChoicesViewModel
import kotlinx.coroutines.flow.collectLatest
import onboarding2.CautionArea

/** The caution areas editor, like the focus areas one: chips, saved on leaving if confirmed. */
@Composable
fun CancelAlertDialog(title: String, onBack: () -> Unit, viewModel: ChoicesViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    var showCancelAlert by remember { mutableStateOf(false) }
    // Every Boolean the view model emits shows or hides the alert; the collector lives as long as
    // the screen.
    LaunchedEffect(Unit) { viewModel.events.collectLatest { showCancelAlert = it } }
    // Reruns whenever isSubmitted changes and leaves once it is true.
    LaunchedEffect(state.isSubmitted) { if (state.isSubmitted) onBack() }

    ChoicesScreenContent(
        stringTitle = stringResource(ObteToChoices.labelResId),
        title = title,
        onContinueAction = { viewModel.submitChanges() },
        onCancelAction = { viewModel.saveObteTo(); onBack() },
        isCancelAlertShown = showCancelAlert,
        onResetCancelAlert = { showCancelAlert = false },
        onHideCancelAlert = { showCancelAlert = false; onBack() }
    ) {
        // Chips use enum names as ids, so valueOf maps each click back to its CautionArea;
        // selection is shown from the names in state.selectedObteTo, and each chip adds or removes
        // its own area.
        state.cautionAreaOptions.forEach { area ->
            SelectableChip(
                id = area.name,
                title = stringResource(area.label),
                selectedIds = state.selectedObteTo.map { it.name },
                onSelected = { viewModel.addCautionArea(CautionArea.valueOf(it)) },
                onUnselected = { viewModel.removeCautionArea(CautionArea.valueOf(it)) }
            )
        }
    }
}
