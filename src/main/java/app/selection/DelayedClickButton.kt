package app.selection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.SectionDivider
import app.theme.ColorTokens
import routines2.vibrate

@Composable
fun TitledButton(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
    onVibrated: () -> Unit,
    isLoading: Boolean,
) {
    val context = LocalContext.current
    val isButtonClick = remember { mutableStateOf(false) }
    val buttonEnabled = remember { mutableStateOf(true) }

    // After a click, once `isLoading` turns false: vibrate, wait, then reset the button
    LaunchedEffect(isLoading) {
        // Runs only when isLoading has become false after a click made here; a change of isLoading
        // with no pending click does nothing.
        if (!isLoading && isButtonClick.value) {
            context.vibrate()
            // Waits 400 ms after the vibration before onVibrated is called and the button is
            // enabled again.
            kotlinx.coroutines.delay(400)
            onVibrated()
            // Clearing the flag keeps a later change of isLoading from vibrating again without a
            // new click.
            isButtonClick.value = false
            buttonEnabled.value = true
        }
    }

    // The button is disabled locally on click, so repeated taps are ignored until the effect
    // resets it; both states use the primary color so nothing visibly changes.
    Button(
        onClick = {
            onClick()
            isButtonClick.value = true
            buttonEnabled.value = false
        },
        modifier = modifier.fillMaxWidth().height(50.dp),
        enabled = buttonEnabled.value,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorTokens.primary(),
            disabledContainerColor = ColorTokens.primary()
        )
    ) {
        // When isLoading is false the title is shown; when true a divider line is drawn in its
        // place.
        if (!isLoading) {
            Text(text = title, color = ColorTokens.onPrimary(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp)
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SectionDivider(modifier = Modifier, color = ColorTokens.onPrimary(), thickness = 3.dp, size = 24.dp)
            }
        }
    }
}
