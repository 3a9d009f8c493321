/*
 * Draws a reminder form in Compose with a time row, a one-line title field, seven weekday chips
 * with a text summary of the chosen days, and an optional delete button. Every value comes in as a
 * parameter and every edit goes out through a callback. The caller therefore owns the state and
 * must pass updated values back for changes to show. ReminderEditor builds one DayChip per weekday
 * and sends each chip's tap to onSelectedDay.
 */
package app.ui.reminder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.SectionTitle
import app.schedule.repeat.RepeatDaysFormatter
import app.theme.AF_backGround
import app.theme.AF_border
import app.theme.AF_borderShape
import app.theme.AF_caption
import app.theme.AF_cornerRadius
import app.theme.AF_primary
import app.theme.AF_red
import app.theme.AF_secondary
import app.theme.AF_shape
import app.theme.AF_white
import app.picker.TimePicker
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Tapping a chip only reports the day. Adding it to or removing it from selectedDays is left to
 * the onSelectedDay handler.
 */
@Composable
fun ReminderEditor(
    modifier: Modifier = Modifier,
    reminderTitle: String,
    onReminderTitleChanged: (String) -> Unit,
    time: LocalTime,
    onSelectedDay: (DayOfWeek) -> Unit,
    selectedDays: List<DayOfWeek>,
    onPickTime: () -> Unit,
    showDeleteButton: Boolean,
    onDeleteRoutine: () -> Unit
) {
    // Padding comes before verticalScroll, so the 24 dp side margins stay fixed while the content
    // scrolls inside them.
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        SectionTitle(title = "Time")
        Spacer(modifier = Modifier.height(16.dp))

        // The picker only shows the given time. onPickTime takes no value, so choosing a new time
        // and passing it back happens in the caller.
        TimePicker(
            modifier = Modifier.fillMaxWidth(),
            time = time,
            onPickTime = onPickTime
        )

        Spacer(modifier = Modifier.height(32.dp))
        SectionTitle(title = "Title")
        Spacer(modifier = Modifier.height(16.dp))

        // The field shows reminderTitle as given and forwards each edit unchanged, so the text
        // changes only once the caller supplies the new title. The indicator lines are
        // transparent, which leaves the 2 dp modifier border as the only outline.
        TextField(
            value = reminderTitle,
            onValueChange = {
                onReminderTitleChanged(it)
            },
            placeholder = {
                Text(
                    color = AF_caption(),
                    text = "Reminder text..."
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    BorderStroke(2.dp, AF_border()),
                    AF_borderShape(AF_cornerRadius())
                )
                .padding(4.dp),
            textStyle = androidx.compose.ui.text.TextStyle(
                color = AF_secondary(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            ),
            colors = TextFieldDefaults.colors(
                unfocusedTextColor = AF_white(),
                focusedContainerColor = AF_backGround(),
                unfocusedContainerColor = AF_backGround(),
                cursorColor = AF_white(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
            singleLine = true,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(32.dp))
        SectionTitle(title = "Repeat")
        Spacer(modifier = Modifier.height(16.dp))

        // Horizontal scrolling keeps all seven chips reachable when the row is narrower than they
        // need, and aspectRatio(1f) makes each chip square.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // values() runs from MONDAY to SUNDAY, so chip order does not follow the locale's
            // first day of the week. The lambda ignores the chip's argument and passes the
            // captured day, which is the same value.
            DayOfWeek.values().forEach { day ->
                DayChip(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                    dayOfWeek = day,
                    selected = selectedDays.contains(day),
                    onSelectedDay = { onSelectedDay(day) }
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        val context = LocalContext.current
        // This is recomputed on each recomposition from the same selectedDays that colour the
        // chips, so the summary and the chips stay in step.
        val repeatTitle = RepeatDaysFormatter.repeatSummary(context, selectedDays)

        Text(
            text = repeatTitle,
            color = AF_caption(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.weight(1f))

        // Modifier order matters here. The bottom padding lies outside the clip, the background
        // and clickable, so the 24 dp gap is neither tinted nor tappable. The horizontal padding
        // comes after clickable, so it lies inside the rounded tappable area.
        if (showDeleteButton) {
            Box(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth()
                    .clip(shape = AF_shape(AF_cornerRadius()))
                    .background(color = AF_border())
                    .clickable { onDeleteRoutine() }
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                contentAlignment = Alignment.Center
            ) {
                // The Box wraps its content vertically, so this Text's 16 dp vertical padding is
                // what gives the button its height.
                Text(
                    // string resource holding the delete button label
                    text = stringResource(2131886281),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = 16.dp),
                    color = AF_red(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws one round weekday button. Selection only changes its colours, and a tap reports dayOfWeek
 * without changing any state here.
 */
@Composable
fun DayChip(
    modifier: Modifier = Modifier,
    dayOfWeek: DayOfWeek,
    selected: Boolean,
    onSelectedDay: (DayOfWeek) -> Unit
) {
    // With indication = null there is no press ripple, so a tap shows only the colour change once
    // the caller updates selected. The background comes after the circle clip, so the fill is
    // round.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                onSelectedDay(dayOfWeek)
            }
            .clip(shape = CircleShape)
            .background(color = if (selected) AF_primary() else AF_border()),
        contentAlignment = Alignment.Center
    ) {
        // NARROW names are often one letter. In English, Tuesday and Thursday both read T and
        // Saturday and Sunday both read S, so only the chip order tells them apart.
        Text(
            text = dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()),
            color = if (selected) AF_backGround() else AF_secondary(),
            fontWeight = FontWeight.Bold
        )
    }
}
