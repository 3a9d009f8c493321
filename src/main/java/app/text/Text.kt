/*
 * Composable that shows centered text at the largest font size, stepping down from fontSize, whose
 * off-screen Paragraph measurement fits within maxLines at maxWidth; it then renders that style,
 * with ellipsis as a last resort.
 */
package app.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.util2.dpToPx

@Composable
fun Text(
    modifier: Modifier = Modifier,
    maxWidth: Dp,
    text: String,
    fontSize: Float = 16f,
    minSize: Float = 12f,
    stepSize: Float = 1f,
    maxLines: Int = 2,
) {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current

    // Lines wrap against maxWidth in pixels, and the default unbounded height lets lineCount count
    // every line.
    val constraints: Constraints = Constraints(maxWidth = maxWidth.dpToPx().toInt())

    val initStyle =
        TextStyle(
            color = ColorTokens.textColor(),
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Normal
        )

    var overFlow: Float = fontSize
    var placeHolderStyle: TextStyle = initStyle
    var paragraph: Paragraph?
    // Shrink the font size step by step until the text fits in maxLines or the minimum size is reached
    do {
        placeHolderStyle = placeHolderStyle.copy(fontSize = overFlow.sp)
        paragraph = Paragraph(
            text = text,
            style = placeHolderStyle,
            constraints = constraints,
            density = density,
            fontFamilyResolver = fontFamilyResolver,
        )
        // Example: fontSize 16, stepSize 1 and minSize 12 try 16, 15, 14, 13 and 12, and after 12
        // overFlow is 11, so the loop ends and 12sp is used even if it still needs more than
        // maxLines. The do-while always measures at least once, so a fontSize below minSize is
        // measured and used as is.
        overFlow -= stepSize
    } while (paragraph.lineCount > maxLines && overFlow >= minSize)
    Text(
        text = text,
        modifier = modifier,
        style = placeHolderStyle,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = true,
        maxLines = maxLines,
    )
}
