package app.cancelalert2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.choices.CautionFormViewModel
import app.choices.ChoicesScreenContent
import onboarding2.BodyPart
import app.selection.SelectableChip
import app.strings.StringProvider
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CancelAlertScreen(
    title: String,
    onBackPressed: () -> Unit,
    viewModel: CautionFormViewModel = viewModel()
) {
    val state by viewModel.uiState.collectAsState()

    // 취소 알림을 표시해야 하는지 추적하기 위한 상태값
    var showCancelAlert by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // collectLatest keeps collecting for the life of this screen, and each emitted value
        // overwrites showCancelAlert directly.
        viewModel.eventFlow.collectLatest { showCancelAlert = it }
    }

    // 화면 종료 플래그가 켜졌을 경우 실제 뒤로가기 내비게이션 트리거 발동
    LaunchedEffect(state.closeScreen) {
        // The effect also runs on the first composition, so the check stops a false initial value
        // from navigating away.
        if (state.closeScreen) {
            onBackPressed()
        }
    }

    ChoicesScreenContent(
        stringTitle = stringResource(StringProvider.generalCancelAlert),
        title = title,
        onContinueAction = { viewModel.saveChanges() },
        onCancelAction = { viewModel.saveFocusParts(); onBackPressed() },
        isCancelAlertShown = showCancelAlert,
        onResetCancelAlert = { showCancelAlert = false },
        onHideCancelAlert = { showCancelAlert = false; onBackPressed() }
    ) {
        // Chip ids are enum names, so BodyPart.valueOf in the callbacks turns them back into the
        // same entry; an id outside the enum would throw.
        state.focusAreas.forEach { bodyPart ->
            SelectableChip(
                id = bodyPart.name,
                label = stringResource(bodyPart.label),
                selectedIds = state.selectedFocusAreas.map { it.name },
                onSelected = { mode -> viewModel.addFocusArea(BodyPart.valueOf(mode)) },
                onUnselected = { mode -> viewModel.removeFocusArea(BodyPart.valueOf(mode)) }
            )
        }
    }
}
