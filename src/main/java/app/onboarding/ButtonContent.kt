/*
 * Draws a tinted button labelled with the shared continue string in upper case. A click calls the
 * onContinue action, which the owner supplies when it constructs this class.
 */
package app.onboarding

import com.bravario.bend.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.selection.tintedButton
import app.flow.l_2

class ButtonContent(private val onContinue: () -> Unit) {

    @Composable
    fun composeContent() {
        tintedButton(
            modifier = l_2.a(Modifier, 8.0f),
            onClick = { onContinue() },
            text = stringResource(id = R.string.z_common_continue_cap).uppercase()
        )
    }
}
