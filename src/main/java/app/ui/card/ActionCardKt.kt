/*
 * Builds clickable Material 3 cards that show a title on the left and trailing content pushed to
 * the right edge. actionCard owns the layout, shadow, shape and colors. subtitledActionCard adds
 * nothing of its own and calls actionCard, passing a secondary-colored text as the trailing slot.
 */
package app.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.BodyText
import app.theme.ColorTokens
import app.theme.ShapeTokens
import app.util2.capitalizeFirst
import app.util2.coloredShadow

/**
 * Action Card with icon and text content
 */
@Composable
fun actionCard(
    modifier: Modifier = Modifier,
    title: String,
    icon: @Composable () -> Unit = {},
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The disabled container color is set to the normal background, so a disabled card keeps the
    // same look; only its click handling is switched off by enabled.
    Card(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .fillMaxWidth()
            .coloredShadow(ColorTokens.cardShadow(), alpha = 0.15f),
        shape = ShapeTokens.roundedShape(ShapeTokens.cornerRadius()),
        colors = CardDefaults.cardColors(
            containerColor = ColorTokens.cardBackground(),
            disabledContainerColor = ColorTokens.cardBackground()
        )
    ) {
        // The inner row has 24dp padding on the sides and 16dp on top and bottom, and it centers
        // its children vertically so a taller trailing item stays in line with the title.
        Row(
            modifier = Modifier
                .padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 24.dp,
                    bottom = 16.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Main text content
            BodyText(
                text = title.capitalizeFirst(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            
            // Pushes the icon to the end of the row
            Spacer(modifier = Modifier.weight(1f))
            // The icon slot defaults to an empty lambda, so without one the row holds only the
            // title and the spacer.
            icon()
        }
    }
}

/**
 * Action Card with subtitle text (for legal links, etc.)
 */
@Composable
fun subtitledActionCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The subtitle lands after the spacer at the right end, with the same size and weight as the
    // title.
    actionCard(
        modifier = modifier,
        title = title,
        icon = {
            Text(
                text = subtitle,
                color = ColorTokens.secondaryText(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        },
        onClick = onClick,
        enabled = enabled
    )
}
