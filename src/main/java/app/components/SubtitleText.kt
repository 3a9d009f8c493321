/*
 * Two small display pieces: a single-line secondary label with theme defaults, and a row showing
 * the current week's seven days from Monday, each with its short weekday name and date, today in
 * bold. The week is worked out from the device clock each time the row composes.
 */
package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SubtitleColor
import app.theme.TitleColor
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** A line of secondary text. */
@Composable
fun SubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    color: Color = SubtitleColor,
    overflow: TextOverflow = TextOverflow.Clip,
    letterSpacing: TextUnit = TextUnit.Unspecified,
) {
    // maxLines is fixed at 1, so longer text is cut at the end of the line as the overflow says,
    // clipped by default.
    Text(text = text, modifier = modifier, fontSize = fontSize, color = color, overflow = overflow, letterSpacing = letterSpacing, maxLines = 1)
}

/** The days of the current week, Monday first, today in bold. */
@Composable
fun WeekStrip(modifier: Modifier = Modifier) {
    val today = LocalDate.now()
    // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so a Thursday (4) steps back 3 days,
    // and on a Monday nothing is subtracted.
    val monday = today.minusDays(today.dayOfWeek.value - 1L)
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        for (i in 0L until 7L) {
            val day = monday.plusDays(i)
            // Days are compared as whole dates, so exactly one of the seven is bold.
            val weight = if (day == today) FontWeight.Bold else FontWeight.Normal
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Weekday names always use Locale.US, whatever the device language is.
                Text(day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US), color = SubtitleColor, fontSize = 12.sp, fontWeight = weight)
                Text(day.dayOfMonth.toString(), color = TitleColor, fontSize = 16.sp, fontWeight = weight)
            }
        }
    }
}
