/*
 * Lays the text out off-screen with Paragraph at the box's maximum width, shrinks the style until
 * the line count fits, then draws the text once.
 */
package app.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit

/**
 * Text that keeps to [maxLines] at the width it is given: the font shrinks from [fontSize] by a
 * tenth at a time until the text fits, down to a third of [fontSize].
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = style.fontSize,
    alignment: Alignment = Alignment.Center,
    maxLines: Int = 1,
) {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    BoxWithConstraints(modifier, contentAlignment = alignment) {
        var fitted = style.copy(fontSize = fontSize)
        // The size is checked before each measurement, so the last shrink can go below a third.
        // Starting from 18 sp, the size after ten shrinks is about 6.28, still above 6, so it is
        // measured; if the text is still too long it becomes about 5.65 and the loop ends. The
        // ellipsis then cuts whatever still overflows.
        while (fitted.fontSize > fontSize / 3 &&
            Paragraph(text, fitted, Constraints(maxWidth = constraints.maxWidth), density, fontFamilyResolver).lineCount > maxLines
        ) {
            fitted = fitted.copy(fontSize = fitted.fontSize * 0.9f)
        }
        Text(text = text, style = fitted, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
