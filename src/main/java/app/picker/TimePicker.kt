/*
 * Draws the time in large bold text; tapping hands control to the caller's picker.
 */
package app.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TitleTextColor
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Shows a time; a tap asks the caller to open its picker. */
@Composable
fun TimePicker(modifier: Modifier = Modifier, time: LocalTime, onPickTime: () -> Unit) {
    // clickable comes before padding, so the 16 dp of padding around the text also takes taps.
    Box(modifier = modifier.clickable { onPickTime() }.padding(16.dp), contentAlignment = Alignment.Center) {
        // The short localized style follows the device locale, so 19:30 shows as 7:30 PM in a US
        // locale and as 19:30 in many others.
        Text(
            text = time.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
            style = TextStyle(color = TitleTextColor, fontSize = 40.sp, fontWeight = FontWeight.Bold)
        )
    }
}
