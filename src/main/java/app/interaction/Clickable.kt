/*
 * Wraps the foundation clickable with a null indication, so taps still reach onClick and the
 * caller's interaction source records them.
 */
package app.interaction

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Click handling without any visual indication.
internal fun Modifier.clickable(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
): Modifier {
    // composed lets remember run inside the modifier, so the wrapper lambda is rebuilt only when
    // onClick changes.
    return composed {
        then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(onClick) { { onClick() } },
            )
        )
    }
}
