/*
 * Renders a tappable card that shows an uppercased label over a single bold value, on a themed
 * surface color with a soft colored shadow. Both text sizes come from responsiveSp, each given two
 * sizes.
 */
package app.ui.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.largeRoundedCornerRectangle
import app.theme.responsiveSp
import app.util2.coloredShadow

@Composable
fun infoCardComponent(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    onClick: () -> Unit
) {
    // The shadow is added onto the caller's modifier, so any size or position the caller sets
    // applies to the shadowed card as a whole, and onClick makes the entire card the tap target.
    Card(
        colors = CardDefaults.cardColors(
            ColorTokens.surfaceContainer()
        ),
        shape = largeRoundedCornerRectangle,
        onClick = onClick,

        modifier = modifier
            .coloredShadow(
                color = ColorTokens.primary(),
                alpha = 0.2f,
                cornerRadius = 10.dp,
                blurRadius = 30.dp,
                offsetY = 0.dp
            )
    ) {

        // fillMaxSize lets the column take whatever size the card is given, with a 24dp inset on
        // every side for both texts.
        Column(Modifier.fillMaxSize().padding(24.dp)) {
            // Each word of the title goes on its own line
            Text(
                title.uppercase().replace(" ", "\n"),
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.textSecondary(),
                fontSize = responsiveSp(16.sp, 20.sp),
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.1.em,
                lineHeight = responsiveSp(20.sp, 24.sp)
            )
            Spacer(Modifier.height(8.dp))
            // The value is limited to one line, so a long value is cut off instead of wrapping,
            // unlike the title above, where for example "Total time" becomes TOTAL and TIME on two
            // lines.
            Text(
                value,
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.textPrimary(),
                fontSize = responsiveSp(22.sp, 25.sp),
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )

        }
    }


}
