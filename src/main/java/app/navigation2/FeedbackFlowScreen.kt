/*
 * Runs a two-step feedback flow on one destination, switching between the question and the shared
 * response with a local sharing flag rather than a separate route. ReviewPromptViewModel owns the
 * question, typed text, title and button label; the screen owns only which step is showing.
 */
package app.navigation2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.selection.primaryButton
import app.ui.components.TopBar

/**
 * The feedback flow the summary's rating sheet opens: the question, then (on the positive path) the
 * thanks with the response to add to the store listing. Back on the thanks returns to the question.
 */
@Composable
fun FeedbackFlowScreen(navController: NavController, viewModel: ReviewPromptViewModel = hiltViewModel()) {
    val uiState by viewModel.uiFlow.collectAsState()
    // rememberSaveable keeps the current step across configuration changes and process restore.
    var sharing by rememberSaveable { mutableStateOf(false) }
    // Shared by the system back gesture and the top bar. From the thanks step it returns to the
    // question and calls goBack; otherwise it leaves the flow.
    val onBack: () -> Unit = {
        if (sharing) {
            sharing = false
            viewModel.goBack()
        } else navController.popBackStack()
    }
    BackHandler(onBack = onBack)

    // The button's submit call decides the path: onClose pops the flow, and onNext switches to the
    // thanks step, which shows the text typed earlier. While the question is still null, the
    // question step draws nothing.
    Scaffold(
        topBar = { TopBar(title = uiState.screenTitle, onBack = onBack) },
        bottomBar = {
            primaryButton(
                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars).padding(24.dp),
                onClick = { viewModel.submit(onClose = { navController.popBackStack() }, onNext = { sharing = true }) },
                text = uiState.continueButtonText
            )
        }
    ) { padding ->
        if (sharing) ShareResponse(Modifier.padding(padding), uiState.inputText)
        else uiState.question?.let { reviewPromptContent(Modifier.padding(padding), it, uiState.inputText, viewModel::onInputChanged) }
    }
}
