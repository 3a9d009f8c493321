/*
 * Lays out a centred row of three round, tappable surfaces for previous, play/pause and next, each
 * with the same soft coloured shadow. It keeps no state of its own. The playback state and the two
 * flags come in as parameters, and every tap is passed to one of the caller's lambdas. The middle
 * button picks between pausing and playing from the playerStatus of the last recomposition. The
 * caller must therefore recompose with the new status before the icon and the next tap's action
 * switch over.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.util2.coloredShadow
import app.theme.ColorTokens
import app.selection.SurfaceContainer
import timer.PlaybackState

/**
 * isSelected changes only the next button's icon and tint, and nextEnabled is passed only to the
 * next button, so previous and play/pause stay clickable in every state.
 */
@Composable
fun PlaybackControls(
    modifier: Modifier = Modifier,
    playerStatus: PlaybackState,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    isSelected: Boolean,
    nextEnabled: Boolean,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Icon modifier applies padding(11.dp) before fillMaxSize, so the icon fills a 65 − 22
        // = 43dp square inside the 65dp surface.
        SurfaceContainer(
            modifier = Modifier
                .size(65.dp)
                .coloredShadow(ColorTokens.buttonFill(), alpha = 0.2f, cornerRadius = 50.dp),
            onClick = { onPrevious() },
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_previous),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(11.dp)
                            .fillMaxSize(),
                )
            },
        )

        // This button is larger at 90dp. Its icon applies fillMaxSize before padding(27.dp), which
        // leaves 90 − 54 = 36dp for the glyph.
        SurfaceContainer(
            modifier = Modifier
                .size(90.dp)
                .coloredShadow(ColorTokens.buttonFill(), alpha = 0.2f, cornerRadius = 50.dp),
            onClick = {
                if (playerStatus == PlaybackState.PLAYING) {
                    // Only PLAYING leads to onPause. Every other state, IDLE included, calls
                    // onPlay, which matches the icon choice below.
                    onPause()
                } else {
                    onPlay()
                }
            },
            content = {
                Icon(
                    painter = painterResource(
                        id = if (playerStatus == PlaybackState.PLAYING) {
                            // The pause icon shows only for PLAYING. All other states, IDLE
                            // included, show the play icon.
                            R.drawable.ic_pause
                        } else {
                            R.drawable.ic_play
                        },
                    ),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(27.dp),
                )
            },
        )

        // Passing enabled = nextEnabled lets the caller block skipping forward without hiding the
        // button.
        SurfaceContainer(
            modifier = Modifier
                .size(65.dp)
                .coloredShadow(ColorTokens.buttonFill(), alpha = 0.2f, cornerRadius = 50.dp),
            onClick = { onNext() },
            enabled = nextEnabled,
            content = {
                Icon(
                    painter = painterResource(
                        id = if (isSelected) {
                            // When isSelected is true, the end icon and the selected tint replace
                            // the next icon and the default tint, while the button keeps calling
                            // onNext.
                            R.drawable.ic_end
                        } else {
                            R.drawable.ic_next
                        },
                    ),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(11.dp)
                            .fillMaxSize(),
                    tint = if (isSelected) ColorTokens.selected() else ColorTokens.default(),
                )
            },
        )
    }
}
