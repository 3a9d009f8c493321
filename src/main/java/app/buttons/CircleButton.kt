package app.buttons

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import app.theme.SurfaceColor

/** A round button holding an icon. */
@Composable
fun CircleButton(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable () -> Unit) {
    Surface(onClick = onClick, modifier = modifier, shape = CircleShape, color = SurfaceColor) {
        Box(contentAlignment = Alignment.Center) { content() }
    }
}
