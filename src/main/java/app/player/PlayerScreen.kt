/*
 * Draws a top-bar-height strip, padded by the top app bar window insets, that holds an optional
 * back button and a progress bar. A ConstraintLayout fills the Surface. The back button is placed
 * at the start edge with BottomBarConstraints, and the progress bar sits centered with
 * ContentConstraints at half width and 5dp tall. Clicking the back button forwards to onBack.
 */
package app.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.player.ui.ProgressBar
import app.theme.topBarHeight

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun playerScreenContent(modifier: Modifier = Modifier, onBack: () -> Unit, progress: Int, showBackButton: Boolean = true) {
    Surface(
        modifier = modifier
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .height(topBarHeight()),
        content = {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // Both refs are created unconditionally; the back-button ref stays unattached when
                // showBackButton is false.
                val (bottomBar, content) = createRefs()

                // When hidden, no button is composed, and the progress bar stays centered
                // regardless.
                if (showBackButton) {
                    IconButton(
                        onClick = { onBack() },
                        modifier = Modifier
                            .constrainAs(bottomBar, BottomBarConstraints.constrain),
                        content = {
                            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    )
                }

                // Width is half the available width, so a 360dp-wide layout gives a 180dp bar.
                ProgressBar(
                    modifier = Modifier
                        .constrainAs(content, ContentConstraints.constrain)
                        .fillMaxWidth(0.5f)
                        .height(5.dp),
                    color = progress
                )
            }
        }
    )
}
