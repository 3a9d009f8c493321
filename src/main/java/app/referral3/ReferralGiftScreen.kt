/*
 * Shows a centered gift prompt with an image, a title, a line of text and an OPEN NOW button whose
 * loading flag is held in local state. A tap starts a one-second loading phase in a coroutine. The
 * caller's onOpenClick is wired to the button's onVibrated callback rather than to its click, so
 * the loading phase and the caller's action run through separate paths.
 */
package app.referral3

import com.bravario.bend.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.selection.TitledButton
import app.theme.ColorTokens
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GiftContent(modifier: Modifier, onOpenClick: () -> Unit) {
    // Remembered so the flag survives recomposition; the button reads it through isLoading and
    // recomposes whenever it changes.
    var isButtonLoading by remember { mutableStateOf(false) }
    // The scope is bound to this composable, so a pending delay is cancelled if GiftContent leaves
    // the composition.
    val scope = rememberCoroutineScope()

    Column(modifier = modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(16.dp))
        AsyncImage(model = R.drawable.gift_sparkles_icon, contentDescription = "Gift with sparkles", modifier = Modifier.fillMaxWidth(0.5f))
        Spacer(Modifier.height(32.dp))
        Text(text = "Just one last thing", modifier = Modifier.fillMaxWidth(), color = ColorTokens.onSurface(), fontSize = 21.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Text(text = "Before you get started, we have a gift for you!", modifier = Modifier.fillMaxWidth(), color = ColorTokens.onSurfaceVariant(), fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
        Spacer(Modifier.height(48.dp))
        // onOpenClick is never called from onClick; it runs only when TitledButton invokes
        // onVibrated.
        TitledButton(
            onClick = {
                // Show the loading state for one second
                scope.launch {
                    // Each tap launches its own coroutine, so taps at 0 ms and 500 ms clear the
                    // flag at 1000 ms and again at 1500 ms.
                    isButtonLoading = true
                    delay(1000)
                    isButtonLoading = false
                }
            },
            title = "OPEN NOW",
            isLoading = isButtonLoading,
            onVibrated = onOpenClick
        )
        Spacer(Modifier.height(16.dp))
    }
}
