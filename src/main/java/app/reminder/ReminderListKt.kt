/*
 * Renders a scrollable list of reminder cards, each showing a title, a formatted time, a
 * repeat-day summary and an enable switch. RemindersList creates a LazyColumn and hands its scope
 * to buildReminderItems, which registers one item per reminder keyed by id. ReminderItemsBuilder
 * supplies the content for each index, a ReminderCard followed by a spacer. The toggle and click
 * callbacks pass unchanged from RemindersList down to every card, so the caller owns all state
 * changes and the cards only display the Reminder they are given.
 */
package app.reminder

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.player.ui.HeadlineText
import app.player.ui.TitleText
import com.bravario.bend.domain.reminders.Reminder
import app.schedule.repeat.RepeatDaysFormatter
import app.theme.AppShapes
import app.theme.ColorTokens
import app.util2.coloredShadow
import app.util2.is24HourClock
import java.time.format.DateTimeFormatter

/**
 * Draws one reminder as a clickable card. A click on the card reports the whole Reminder, and a
 * flip of the switch reports the Reminder together with the new checked value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReminderCard(
    modifier: Modifier = Modifier,
    remainder: Reminder,
    onToggle: (Reminder, Boolean) -> Unit,
    onItemClick: (Reminder) -> Unit,
) {
    // The shadow and shape apply to the card itself. The caller's modifier never reaches this
    // outer layer.
    Card(
        onClick = { onItemClick(remainder) },
        modifier = Modifier.coloredShadow(
            color = ColorTokens.shadow(),
            alpha = 0.15f,
            blurRadius = 20.dp
        ),
        shape = AppShapes.rounded(AppShapes.cardRadius()),
        colors = CardDefaults.cardColors(containerColor = ColorTokens.surface()),
    ) {
        // The caller's modifier is applied to the card content, not to the card itself
        ConstraintLayout(
            modifier = modifier
                .padding(16.dp)
                .fillMaxWidth(),
        ) {
            // These are the four constraint references for the children, and checkbox refers to
            // the Switch.
            val (title, time, subtitle, checkbox) = createRefs()
            // When the title is an empty string, a fallback string resource is shown instead.
            TitleText(
                text = remainder.title.ifEmpty { stringResource(2131886844) },
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(checkbox.start)
                    // fillToConstraints sizes the title to the span between the parent start and
                    // the switch start. Without it, a long title would take its natural width and
                    // could run under the switch.
                    width = Dimension.fillToConstraints
                },
                fontSize = 18.sp,
                textAlign = TextAlign.Start,
                color = ColorTokens.primaryText()
            )
            // The pattern follows the device's 24-hour setting. For example, a time of 14:05 shows
            // as "14:05" or, in an English locale, as "2:05 PM".
            HeadlineText(
                text = if (is24HourClock(LocalContext.current)) remainder.time.format(
                    DateTimeFormatter.ofPattern("HH:mm")
                ) else remainder.time.format(
                    DateTimeFormatter.ofPattern("h:mm a")
                ),
                modifier = Modifier.constrainAs(time) {
                    // Title, time and subtitle stack vertically, left-aligned, with 8dp gaps
                    // between them.
                    top.linkTo(title.bottom, margin = 8.dp)
                    start.linkTo(parent.start)
                },
                fontSize = 22.sp
            )
            Text(
                text = RepeatDaysFormatter.repeatSummary(LocalContext.current, remainder.days),
                modifier = Modifier.constrainAs(subtitle) {
                    top.linkTo(time.bottom, margin = 8.dp)
                    start.linkTo(parent.start)
                },
                color = ColorTokens.secondaryText(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Light
            )
            // Linking both top and bottom to the parent centres the switch vertically. Its checked
            // state comes only from isEnabled, so it visibly moves only after the caller supplies
            // an updated reminder.
            Switch(
                checked = remainder.isEnabled,
                onCheckedChange = { enabled ->
                    onToggle(remainder, enabled)
                },
                modifier = Modifier.constrainAs(checkbox) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = ColorTokens.surface(),
                    checkedTrackColor = ColorTokens.accent(),
                    checkedBorderColor = ColorTokens.accent(),
                    uncheckedThumbColor = ColorTokens.accent(),
                    uncheckedTrackColor = ColorTokens.uncheckedTrack(),
                    uncheckedBorderColor = ColorTokens.accent()
                )
            )
        }
    }
}

@Composable
fun RemindersList(
    modifier: Modifier = Modifier,
    remainders: List<Reminder>,
    onToggle: (Reminder, Boolean) -> Unit,
    onItemClick: (Reminder) -> Unit
) {
    // Empty-state message; the list below is still laid out
    if (remainders.isEmpty()) {
        Text(
            text = stringResource(2131887003),
            modifier = modifier
                .fillMaxSize()
                .padding(top = 24.dp),
            color = ColorTokens.primaryText(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center
        )
    }
    // The bottom padding is 92dp against 24dp on the other sides, which leaves extra scrollable
    // space after the last card.
    val paddings = PaddingValues(
        start = 24.dp, top = 24.dp, end = 24.dp, bottom = 92.dp
    )
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = rememberLazyListState(),
        contentPadding = paddings
    ) {
        // The LazyListScope receiver is passed explicitly so the item setup can live in a separate
        // plain function.
        buildReminderItems(remainders, onToggle, onItemClick, this)
    }
}

private fun buildReminderItems(
    remainders: List<Reminder>,
    onToggle: (Reminder, Boolean) -> Unit,
    onItemClick: (Reminder) -> Unit,
    scope: LazyListScope
) {
    // Keying by reminder id keeps each item's composition state tied to its reminder when the list
    // reorders. LazyColumn requires these keys to be unique within the list.
    scope.items(
        count = remainders.size,
        key = { index -> remainders[index].id },
        itemContent = ReminderItemsBuilder(
            remainders = remainders,
            onToggle = onToggle,
            onItemClick = onItemClick
        )
    )
}

/**
 * The returned lambda captures the list and reads it by index, and every index lies within 0 until
 * remainders.size. remember(onToggle) keeps the same wrapper lambda across recompositions until
 * onToggle changes. A 16dp spacer follows every card, including the last one.
 */
private fun ReminderItemsBuilder(
    remainders: List<Reminder>,
    onToggle: (Reminder, Boolean) -> Unit,
    onItemClick: (Reminder) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
    val reminder = remainders[index]
    ReminderCard(
        modifier = Modifier.fillMaxWidth(),
        remainder = reminder,
        onToggle = remember(onToggle) {
            { reminder: Reminder, enabled: Boolean -> onToggle(reminder, enabled) }
        },
        onItemClick = onItemClick
    )
    Spacer(modifier = Modifier.height(16.dp))
}
