/*
 * Shows a focus-area chooser whose selection lives in ChoicesViewModel. Chip taps add or remove
 * BodyPart values. Continue submits, and the screen leaves once the state reports isSubmitted. A
 * Boolean event stream drives a locally held cancel-alert flag.
 */
package app.cancelalert2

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
import onboarding2.BodyPart
import app.selection.SelectableChip
import app.navigator.screens.FocusAreasChoices
import com.bravario.bend.presenters.ui.screens.profile.choices.ChoicesViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CancelAlertScreen(
    title: String,
    onBackPressed: () -> Unit,
    viewModel: ChoicesViewModel = hiltViewModel()
) {
    // Reading through the delegate recomposes the screen on every new state, so the chips and
    // isSubmitted stay current.
    val state by viewModel.state.collectAsState()

    // 취소 알림을 표시해야 하는지 추적하기 위한 상태값
    var showCancelAlert by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Each emitted value replaces the flag, so the view model can both show and hide the
        // alert; keyed on Unit, this collector starts once.
        viewModel.events.collectLatest { showCancelAlert = it }
    }

    // 화면 종료 플래그가 켜졌을 경우 실제 뒤로가기 내비게이션 트리거 발동
    LaunchedEffect(state.isSubmitted) {
        // The effect also runs on first composition with false, so this guard stops the screen
        // leaving before a submit.
        if (state.isSubmitted) {
            onBackPressed()
        }
    }

    // Cancel saves before going back; resetting the alert only clears the flag, while hiding it
    // also leaves the screen.
    ChoicesScreenContent(
        stringTitle = stringResource(FocusAreasChoices.titleRes),
        title = title,
        onContinueAction = { viewModel.submitChanges() },
        onCancelAction = { viewModel.saveFocusAreas(); onBackPressed() },
        isCancelAlertShown = showCancelAlert,
        onResetCancelAlert = { showCancelAlert = false },
        onHideCancelAlert = { showCancelAlert = false; onBackPressed() }
    ) {
        // Chip ids are enum names, so BodyPart.valueOf in the callbacks turns a tapped id back
        // into the same value.
        state.focusAreaOptions.forEach { bodyPart ->
            SelectableChip(
                id = bodyPart.name,
                title = stringResource(bodyPart.label),
                selectedIds = state.selectedFocusAreas.map { it.name },
                onSelected = { mode -> viewModel.addFocusArea(BodyPart.valueOf(mode)) },
                onUnselected = { mode -> viewModel.removeFocusArea(BodyPart.valueOf(mode)) }
            )
        }
    }
}
