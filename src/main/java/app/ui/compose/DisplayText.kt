/*
 * Shows a single line of body text in one fixed style: the theme colour lightText1, 16 sp, medium
 * weight and start alignment.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.lightText1

/**
 * Only the text and the modifier can vary; every caller gets the same colour, size, weight and
 * alignment.
 */
@Composable
fun displayText(modifier: Modifier = Modifier, text: String) =
    Text(
        text = text,
        modifier = modifier,
        color = lightText1,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start
    )
