/*
 * Builds a support screen as a Scaffold. The top bar's back action pops the navigation stack. The
 * body comes from supportContent, which receives handlers for opening the FAQ route and for
 * emailing support. The email body is the DebugInfoViewModel's versionState, collected with
 * lifecycle awareness.
 */
package app.main2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.share.ShareHelper
import app.navigator.screens.FAQ
import app.ui.components.TopBar
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity

@Composable
fun MainScreen(
    mainActivity: MainActivity,
    navController: NavController,
    viewModel: DebugInfoViewModel = hiltViewModel()
) {
    // uiState.value is read inside the click lambda, so the email carries the version text that is
    // current when the button is pressed, not the text present when the screen was first composed.
    val uiState = viewModel.versionState.collectAsStateWithLifecycle()

    // The safeDrawing insets on the Scaffold keep both the top bar and the content clear of system
    // bars and display cutouts.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            TopBar(
                title = stringResource(R.string.main_screen_top_bar_title),
                onBack = { navController.popBackStack() }
            )
        },
        content = { paddingValues ->
            supportContent(
                modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
                paddingValues = paddingValues,
                onFAQClick = { navController.navigate(route = FAQ) },
                onContactSupportClick = {
                    ShareHelper.sendEmail(
                        supportActivity = mainActivity,
                        recipient = "support@company.example",
                        subject = mainActivity.applicationContext.getString(R.string.support_email_subject),
                        body = uiState.value
                    )
                }
            )
        }
    )
}
