/*
 * Hosts the welcome profile screen in a Scaffold padded for safe-drawing insets, with a
 * close-button top bar and the menu content below. It collects the view model's UI state and
 * passes it down with the view model and nav controller so item clicks can navigate.
 */
package app.profile

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

@Composable
fun WelcomeNavHost(
    navController: NavController,
    viewModel: WelcomeViewModel = hiltViewModel(),
) {
    // Wrapped in rememberUpdatedState so the effect below, which starts only once, still reads the
    // current lifecycle owner when it runs.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // The State object is passed on instead of its value, so the value is read inside the content
    // lambda.
    val welcomeState = viewModel.getUiState().collectAsState()

    // Register the ViewModel as a lifecycle observer
    LaunchedEffect(Unit) {
        // addObserver requires WelcomeViewModel to be a LifecycleObserver. It is registered on the
        // first composition only, because the effect key is Unit.
        lifecycleOwner.lifecycle.addObserver(viewModel)
    }

    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = { WelcomeTopBarContent.drawTopBar(navController) },
        content = { paddingValues ->
            WelcomeScreenContent.drawContent(
                paddingValues,
                welcomeState,
                viewModel,
                navController
            )
        },
    )
}
