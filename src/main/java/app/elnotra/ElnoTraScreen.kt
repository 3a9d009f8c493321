package app.elnotra

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigator.screens.TimerDelay
import app.settings.ElnoTra
import androidx.navigation.NavController

/**
 * Choosing a delay goes through settingsViewModel.saveReminderDelay and is not written to delayFlow
 * here, so the highlighted choice changes only once that flow emits.
 */
@Composable
fun ElnoTraScreen (
    navController: NavController,
    settingsViewModel: app.profile.WelcomeViewModel = hiltViewModel()
) {
    // The screen recomposes whenever ElnoTra.delay emits, so the selector
    // always shows the delay currently stored there.
    val elnoTra by ElnoTra.delay.collectAsState()
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            app.ui.components.TopBar(
                title = stringResource(TimerDelay.labelResId),
                onBack = { navController.popBackStack() }
            )
        },
        content = { paddingValues ->
            DelaySelector(
                selectedDelay = elnoTra,
                onDelaySelected = { settingsViewModel.saveReminderDelay(it) },
                modifier = Modifier.padding(paddingValues)
            )
        }
    )
}
