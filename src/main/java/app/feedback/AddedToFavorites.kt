/*
 * Shows a fixed confirmation panel after a favorite is added: an accent-tinted icon, a headline
 * and a short hint, stacked top-down and centered in a column inset 48dp on each side. It takes no
 * parameters or callbacks, so whoever hosts it decides when it appears and closes.
 */
package app.feedback

import com.bravario.bend.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.BodyText
import app.theme.ColorTokens

@Composable
fun AddedToFavoritesDialog() {
    Column(
        modifier = Modifier.padding(horizontal = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(8.dp))
        // The content description is the text accessibility services read for this icon.
        Icon(
            painter = painterResource(R.drawable.done_icon),
            contentDescription = "favorite icon",
            modifier = Modifier.size(60.dp),
            tint = ColorTokens.iconAccent(),
        )
        Spacer(Modifier.height(16.dp))
        BodyText(
            text = "Added to Favorites",
            fontSize = 22.sp,
        )
        Spacer(Modifier.height(8.dp))
        // Column centering only places the text block, so TextAlign.Center is what centers each
        // wrapped line of this longer message.
        Text(
            text = "View all of your favorite routines in your Home Screen.",
            color = ColorTokens.textSecondary(),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(62.dp))
    }
}
