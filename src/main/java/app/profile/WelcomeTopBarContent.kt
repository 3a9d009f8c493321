/*
 * Supplies the scaffold's top bar: a close button whose tap pops the top back-stack entry through
 * two private forwarding functions.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.components.CloseButton

internal object WelcomeTopBarContent {
    private fun navigateBack(navController: NavController) {
        // The boolean returned by popBackStack is ignored, so a tap with nothing to pop simply
        // does nothing.
        navController.popBackStack()
    }

    private fun navigateBackAction(navController: NavController) {
        navigateBack(navController)
    }

    @Composable
    fun drawTopBar(navController: NavController) {
        CloseButton(
            onClose = { navigateBackAction(navController) },
        )
    }
}
