/*
 * Hosts the account screen. It collects UI state from a view model, lays the info section over the
 * whole area and pins a primary button to the bottom. The section spans the layout edge to edge,
 * while the button is anchored only to bottom, start and end, so the two overlap near the bottom.
 * A tap calls markWhatsNewSeen on the view model before navigating to the profile route.
 */
package app.account

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import app.analytics.Analytics as AnalyticsClient
import app.selection.primaryButton
import t7.LaunchViewModel

object AccountScreen {
    /**
     * accountViewModel defaults to hiltViewModel(), which ties it to the current navigation entry
     * or activity. A caller can pass its own instance instead.
     */
    @Composable
    fun  showAccountScreen(
        mainActivity: MainActivity,
        viewModel: LaunchViewModel,
        navController: NavController,
        amplitudeClient: AnalyticsClient,
        accountViewModel: WhatsNewViewModel = androidx.hilt.navigation.compose.hiltViewModel()
    ) {
        // collectAsState recomposes this screen each time uiState emits. Reading state gives the
        // latest value.
        val state by accountViewModel.uiState.collectAsState()

        Scaffold(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.systemBars),
            topBar = {
            },
            content = { padding ->
                ConstraintLayout(
                    modifier = Modifier.fillMaxSize().padding(padding)
                ) {
                    // One reference for the body and one for the button link the constraints below
                    // to their composables.
                    val (bodyContent, ctaButton) = createRefs()

                    AccountInfoSection.showAccountInfo(
                        modifier = Modifier.constrainAs(bodyContent) {
                            // Linking all four edges to the parent, together with the section's
                            // own fillMaxSize, makes it cover the whole layout.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                        versionName = state.versionName,
                        items = state.newsItems,
                    )

                    // Declared after the section, so it draws on top of it where they overlap. On
                    // click, the seen flag is set first and then the profile route is pushed.
                    primaryButton(
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 24.dp)
                            .constrainAs(ctaButton) {
                                // With no top link, the button rests on the bottom edge. The start
                                // and end links center it horizontally.
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        onClick = {
                            accountViewModel.markWhatsNewSeen()
                            navController.navigate(Screen.ProfileScreen.route)
                        },
                        text = stringResource(R.string.cta_learn_more).uppercase()
                    )
                }
            }
        )
    }
}
