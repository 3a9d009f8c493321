/*
 * Asks the user to rate the app with two buttons in a vertically scrollable column, passing the
 * choice to one of two caller-supplied callbacks. The caller's modifier is first extended with
 * navigation-bar insets, then fixed padding and scrolling are added. The buttons close nothing
 * themselves; what follows a click depends on the lambdas passed in.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.selection.customColorButtonContent
import app.selection.primaryButton
import app.theme.ColorTokens

@Composable
fun RatingDialog(
    modifier: Modifier = Modifier,
    onPositiveClicked: () -> Unit,
    onNegativeClicked: () -> Unit,
) {
    // Modifier order matters here: the insets and the 24/24/32dp padding come before
    // verticalScroll, so they sit outside the scrolling area and do not scroll away. The bottom
    // gap becomes the navigation-bar height plus 32dp.
    val modifier2 = modifier.windowInsetsPadding(WindowInsets.navigationBars)
    Column(
        modifier = modifier2.padding(
            start = 24.dp,
            end = 24.dp,
            bottom = 32.dp,
        ).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With maxLines 1 and ellipsis the title never wraps and is cut off on narrow screens;
        // fillMaxWidth lets the centered alignment span the whole row.
        Text(
            text = "How are we doing?",
            modifier = Modifier.padding(bottom = 32.dp).fillMaxWidth(),
            color = ColorTokens.textPrimary(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // No textAlign is set, so if this text wraps, its lines align to the start edge.
        Text(
            text = "Are you enjoying Limberly? Let us know what you think!",
            color = ColorTokens.textPrimary(),
        )
        Spacer(Modifier.height(48.dp))
        primaryButton(
            onClick = { onPositiveClicked() },
            text = "Love it!",
        )
        Spacer(Modifier.height(8.dp))
        // This button takes its container color from buttonRipple, setting it apart from the
        // primary button above.
        customColorButtonContent(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onNegativeClicked() },
            containerColor = ColorTokens.buttonRipple(),
            text = "Needs work",
            textColor = ColorTokens.textPrimary(),
        )
    }
}
