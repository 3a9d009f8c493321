/*
 * Builds a fixed-width clickable card for one routine, filled with the layout from
 * CardContentLambda; a click reports the routine through onItemClick.
 */
package app.exercise.ui

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.coloredShadow
import app.routine4.Routine
import app.theme.CardColor
import app.theme.CardCornerSize
import app.theme.ShadowColor
import app.theme.roundedShape

@Composable
fun RoutineCard(
    modifier: Modifier = Modifier,
    baseRoutine: Routine,
    onItemClick: (Routine) -> Unit,
    isDisabled: Boolean,
    isSelected: Boolean = false
) {

    // A colored shadow is drawn here, while the card's own elevation is set to zero below.
    val cardModifier = modifier
        .width(220.dp)
        .coloredShadow(ShadowColor, 0.15f, 30.dp)


    Card(
        modifier = cardModifier,
        onClick = { onItemClick(baseRoutine) },
        shape = roundedShape(CardCornerSize),
        colors = CardDefaults.cardColors(containerColor = CardColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ){
        // Receives the caller's modifier rather than cardModifier, so the 220dp width and shadow
        // are not applied to the cover image.
        CardContentLambda(baseRoutine, modifier, isSelected, isDisabled).run { CreateCardContent() }
    }
}
