/*
 * Shows the message in one Text, with bold and accent spans laid over its two ranges.
 */
package app.styledtext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

/** A sentence with a key word: [boldRange] is set bold and [accentRange] in the accent colour (inclusive character positions). */
data class StyledMessage(val text: String, val boldRange: IntRange, val accentRange: IntRange)

@Composable
fun StyledMessageText(message: StyledMessage, modifier: Modifier = Modifier, color: Color = ColorTokens.textPrimary(), fontSize: TextUnit = 18.sp) {
    Text(
        text = buildAnnotatedString {
            append(message.text)
            // The ranges are inclusive but addStyle's end is exclusive, hence last + 1: a
            // boldRange of 4..7 styles the characters at 4, 5, 6 and 7.
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), message.boldRange.first, message.boldRange.last + 1)
            // Added after the bold span. Where the ranges overlap, both styles apply, and inside
            // the accent range its colour wins over the color parameter.
            addStyle(SpanStyle(color = ColorTokens.accent()), message.accentRange.first, message.accentRange.last + 1)
        },
        modifier = modifier,
        color = color,
        fontSize = fontSize
    )
}
