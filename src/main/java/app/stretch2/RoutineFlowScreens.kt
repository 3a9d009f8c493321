/*
 * Shows the custom-routine editing screen: the view model's stretches in a reorderable list with
 * duration controls, and a gradient button that opens the next screen. The stretch list comes from
 * the view model's state flow, so each new emission recomposes the list. Every edit (plus, minus,
 * move) is forwarded to the view model, and the screen keeps no list state of its own. The top
 * bar's back action goes through the activity, while system back presses are routed to the nav
 * controller.
 */
package app.stretch2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import app.dalnezo.DalneZoViewModel
import app.ui.components.TopBar
import app.selection.gradientButton
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen

@Composable
fun RoutineFlowScreen(
    dalneZoFlowViewModel: DalneZoViewModel,
    mainActivity: MainActivity,
    navController: NavController
) {
    // The no-argument collectAsState works on a StateFlow and starts from its current value, so
    // the first frame shows the last known stretches.
    val routineStretches by dalneZoFlowViewModel.routineStretchesFlow.collectAsState()

    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            TopBar(
                title = stringResource(R.string.screen_custom_routine_title),
                onBack = { mainActivity.onBackPressed() }
            )
        },
        content = { innerPadding ->
            BackHandler {
                // While this composable is in composition, system back pops the nav back stack
                // instead of running the default back behaviour.
                navController.popBackStack()
            }

            ConstraintLayout(
                modifier = Modifier
                    .padding(top = innerPadding.calculateTopPadding())
                    .fillMaxWidth()
            ) {
                // Two constraint references: one ties the list to its constraints, the other the
                // button.
                val (stretchList, addButton) = createRefs()
                StretchList(
                    modifier = Modifier.constrainAs(stretchList) {
                        // The list is linked to all four parent edges, so it fills the layout and
                        // lies under the bottom-anchored button.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        centerHorizontallyTo(parent)
                    },
                    paddingValues = innerPadding,
                    uniqueStretches = routineStretches,
                    onPlusPressed = { dalneZoFlowViewModel.increaseStretchDuration(it) },
                    onMinusPressed = { dalneZoFlowViewModel.decreaseStretchDuration(it) },
                    onStretchMoved = { fromIndex, toIndex ->
                        dalneZoFlowViewModel.moveStretch(
                            fromIndex,
                            toIndex
                        )
                    }
                )

                // Call the function to create the button with gradient
                val buttonHeight = innerPadding.calculateBottomPadding() + 16.dp
                // zIndex(8f) draws the button above the list it overlaps. Its bottomPadding is the
                // scaffold's bottom inset plus 16dp, for example 24dp + 16dp = 40dp.
                gradientButton(
                    modifier = Modifier
                        .zIndex(8f)
                        .constrainAs(addButton) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            centerHorizontallyTo(parent)
                        },
                    onClick = {
                        navController.navigate(Screen.DesignCoverScreenDalneZoScreen.route)
                    },
                    label = stringResource(id = R.string.button_add_routine).uppercase(),
                    bottomPadding = buttonHeight
                )
            }
        }
    )
}
