/*
 * Wraps caller content in an icon button whose container color stays the same whether enabled or
 * disabled, with ripple feedback turned off. Every parameter but content has a default: a no-op
 * click, enabled, and an interaction source remembered across recompositions.
 */
package app.selection

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurfaceContainer(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorTokens.onPrimary(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The wrapped button is drawn without a ripple configuration
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // Passing the caller's interactionSource lets it watch press and focus events even without
        // a ripple. The default source is created once per call site by remember.
        IconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = backgroundColor,
                disabledContainerColor = backgroundColor
            ),
            interactionSource = interactionSource,
            content = content
        )
    }
}
