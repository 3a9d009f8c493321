package app.elnotra

import C.b0_2
import C.e0_2
import C.h0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.resources.Strings
import app.settings.ElnoTra
import androidx.navigation.NavHostController

/**
 * Choosing a delay goes through settingsViewModel.setGlobalDelay and is not written to delayFlow
 * here, so the highlighted choice changes only once that flow emits.
 */
@Composable
fun ElnoTraScreen (
    navController: NavHostController,
    settingsViewModel: app.profile.WelcomeViewModel = hiltViewModel()
) {
    // The screen recomposes whenever ElnoTra.delay emits, so the selector
    // always shows the delay currently stored there.
    val elnoTra by ElnoTra.delay.collectAsState()
    Scaffold(
        modifier = e0_2.c(Modifier, h0_2.d(b0_2.a)),
        topBar = {
            app.ui.components.TopBar(
                title = stringResource(Strings.elnoTraTitle()),
                onBack = { navController.b0() }
            )
        },
        content = { paddingValues ->
            DelaySelector(
                selectedDelay = elnoTra,
                onDelaySelected = { settingsViewModel.setGlobalDelay(it) },
                modifier = Modifier.padding(paddingValues)
            )
        }
    )
}
