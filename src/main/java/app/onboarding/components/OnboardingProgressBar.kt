/*
 * Draws the onboarding header: a back button and a bar filled to progress out of 100, or nothing
 * at all when hidden.
 */
package app.onboarding.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorAccent
import app.theme.ColorBorder
import app.theme.ColorText

/** Back arrow and the share of onboarding pages done (progress in percent); nothing when not visible. */
@Composable
fun OnboardingProgressBar(onBack: () -> Unit, progress: Int, visible: Boolean) {
    // Returning early emits no layout, so a hidden bar takes no space in its parent.
    if (!visible) return
    Row(modifier = Modifier.fillMaxWidth().padding(end = 24.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "back", tint = ColorText)
        }
        // The weight makes the bar fill the row's width left after the button and the end padding;
        // progress 40 draws 0.4 of the track.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier.weight(1f),
            color = ColorAccent,
            trackColor = ColorBorder
        )
    }
}
