/*
 * Renders a card with an exercise image above a text line, and reports taps and rightward drags
 * through callbacks. The drag listener sits before the click handler in the modifier chain. A tap
 * that stays within touch slop reaches onClick, while a drag is consumed by the drag detector.
 */
package app.routine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.player.ui.BodyText
import app.theme.ColorTokens
import app.theme.ShapeTokens
import app.util2.coloredShadow
import coil.compose.AsyncImage

@Composable
fun SwipeAction(
    modifier: Modifier,
    exerciseIntroduction: Int?,
    next: String,
    onClick: () -> Unit,
    swipedRight: () -> Unit,
) {
    // State to hold the position offset
    var offsetX by remember { mutableFloatStateOf(0f) }

    // Card UI element
    Card(
        modifier = modifier
            .padding(24.dp)
            .coloredShadow(
                ColorTokens.shadow(),
                alpha = 0.3f,
                cornerRadius = 20.dp,
            )
            // Listen to drag gestures
            .pointerInput(Unit) {
                // Because the key is Unit, the detector starts once and keeps the callbacks from
                // the first composition. swipedRight runs on every drag event with a positive x
                // step, not once per gesture. For example, steps of 5, -2 and 8 call it twice and
                // add 11 to offsetX, which is never reset between gestures.
                detectDragGestures { change, dragAmount ->
                    // Consume the change
                    change.consume()
                    // Notify on a drag to the right
                    if (dragAmount.x > 0) {
                        swipedRight()
                    }
                    // Update the offset
                    offsetX += dragAmount.x
                }
            }
            // Make the card clickable
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Passing null as the indication means a tap shows no ripple or pressed feedback.
                onClick()
            },
        shape = ShapeTokens.rounded(ShapeTokens.cornerRadius()),
        colors = CardDefaults.cardColors(containerColor = ColorTokens.surface()),
    ) {
        // Centers the 130 dp square, cropped image above the bold next text, with 12 dp of
        // vertical padding around the text.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Display an image
            AsyncImage(
                model = exerciseIntroduction,
                contentDescription = "Exercise",
                modifier = Modifier.width(130.dp).height(130.dp),
                contentScale = ContentScale.Crop,
            )
            // Display text
            BodyText(
                next,
                modifier = Modifier.padding(vertical = 12.dp),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
