/*
 * Builds a screen whose top bar shows the FAQ title and pops the navigation back stack on back,
 * and whose body is a FaqList given the value returned by the WelcomeViewModel's getHelpLinks().
 */
package faq

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.profile.WelcomeViewModel
import app.navigator.screens.FAQ
import app.ui.components.TopBar
import androidx.navigation.NavController

@Composable
fun AppNavHost(
    navController: NavController,
    welcomeViewModel: WelcomeViewModel = hiltViewModel()
) {

    // Status-bar inset padding keeps the top bar below the system status bar, and the Scaffold's
    // innerPadding keeps the list clear of the top bar.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        topBar = {
            TopBar(
                title = stringResource(FAQ.titleRes),
                onBack = {
                    navController.popBackStack()
                }
            )
        }
    ) { innerPadding ->
        FaqList(
            modifier = Modifier.padding(innerPadding),
            viewModel = welcomeViewModel.getHelpLinks()
        )
    }
}
