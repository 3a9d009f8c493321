/*
 * Renders the shared choices screen for the experience options, each a single-choice button bound
 * to ChoicesViewModel state. The view model's events show or hide the cancel alert, and the screen
 * leaves through onBack once state reports a submit, or when the user cancels or leaves from the
 * alert.
 */
package app.cancel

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
import app.navigator.screens.ExperiencedChoices
import app.selection.ChoiceButton
import com.bravario.bend.presenters.ui.screens.profile.choices.ChoicesViewModel
import kotlinx.coroutines.flow.collectLatest
import onboarding2.Experience

/** The experience level editor: one choice, saved on leaving if confirmed. */
@Composable
fun CancelScreen(title: String, onBack: () -> Unit, viewModel: ChoicesViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    var showCancelAlert by remember { mutableStateOf(false) }
    // Each Boolean the view model emits shows or hides the alert; the collector lives as long as
    // the screen.
    LaunchedEffect(Unit) { viewModel.events.collectLatest { showCancelAlert = it } }
    // Keyed on the flag, so it reruns when the flag changes and leaves once it becomes true.
    LaunchedEffect(state.isSubmitted) { if (state.isSubmitted) onBack() }

    ChoicesScreenContent(
        stringTitle = stringResource(ExperiencedChoices.titleRes),
        title = title,
        onContinueAction = { viewModel.submitChanges() },
        onCancelAction = { viewModel.saveExperience(); onBack() },
        isCancelAlertShown = showCancelAlert,
        onResetCancelAlert = { showCancelAlert = false },
        onHideCancelAlert = { showCancelAlert = false; onBack() }
    ) {
        // Ids are the enum names, so valueOf maps a clicked id straight back to its Experience.
        state.experienceOptions.forEach { experience ->
            ChoiceButton(
                id = experience.name,
                title = stringResource(experience.labelRes),
                selectedId = state.selectedExperience?.name,
                onSelected = { viewModel.selectExperience(Experience.valueOf(it)) }
            )
        }
    }
}
