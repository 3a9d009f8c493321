/*
 * Renders the underlined, centered restore-purchase label as clickable text that calls the given
 * callback when tapped while enabled.
 */
package app.paywall2

import com.bravario.bend.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

@Composable
fun RestorePurchaseButton(
    modifier: Modifier = Modifier,
    onRestorePurchase: () -> Unit,
    enabled: Boolean = true
) {
    // The annotated string holds only the localized label, with no spans, so a tap anywhere on the
    // text is handled the same way.
    val text = buildAnnotatedString {
        append(stringResource(R.string.restore_purchase))
    }
    // Width is 92% of the available width; the style does not depend on enabled, so a disabled
    // button looks the same and only ignores taps.
    ClickableText(
        text = text,
        modifier = modifier.fillMaxWidth(0.92f),
        style = TextStyle(
            color = ColorTokens.onSurface(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.25.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        ),
        // The click offset is ignored; only the enabled flag matters.
        onClick = { if (enabled) onRestorePurchase() }
    )
}
