/*
 * Renders a history dashboard with a month heading, a swipeable calendar of recent months that
 * marks completed dates, and a list of routine cards followed by a view-more button, or an
 * empty-state text when there are no routines. drawHistoryDashboard creates one CalendarState and
 * passes it both to drawCalendarGrid, which draws it, and to rememberVisibleMonth, which watches
 * its layout so the heading follows swipes. Each day cell looks up its date in the completed list
 * and paints a filled circle or a today outline. Routine cards show a relative time from
 * formatRelativeTime and report their routine id through onItemClick.
 */
package app.dashboard2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.kizitonwose.calendar.compose.CalendarLayoutInfo
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.ContentHeightMode
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import app.R
import app.theme.AppShapes
import app.theme.ColorTokens
import app.util2.coloredShadow
import app.player.ui.BodyText as CardTitle
import app.player.ui.Divider
import app.player.ui.UppercaseText
import time.check.DateChecks.isFutureDate
import scrollstate.rememberScrollState
import dashboard.RoutineUiState

@Composable
fun drawHistoryDashboard(
    modifier: Modifier,
    lastFiveRoutines: List<RoutineUiState>,
    onViewMoreClick: () -> Unit,
    completedLocalDates: List<LocalDate>,
    onItemClick: (String) -> Unit
) {
    // Remembered without keys, so the month range is computed once and stays fixed while this
    // composable remains in composition.
    val currentMonth = remember { YearMonth.now() }
    // The calendar range runs from sixty months back up to the current month, so it cannot scroll
    // past the current month.
    val startMonth = remember { currentMonth.minusMonths(60) }
    val endMonth = remember { currentMonth }
    val firstDayOfWeek = remember { DayOfWeek.MONDAY }

    // Must start on the same day as firstDayOfWeek, or the header columns would not line up with
    // the grid columns.
    val daysOfWeek = remember { daysOfWeek(firstDayOfWeek = DayOfWeek.MONDAY) }

    val state =
        rememberCalendarState(
            startMonth = startMonth,
            endMonth = endMonth,
            firstVisibleMonth = currentMonth,
            firstDayOfWeek = firstDayOfWeek,
        )
    // With 90, the heading switches only once a month covers at least 90 percent of the viewport,
    // so a half-finished swipe keeps the old title.
    val visibleMonth = rememberVisibleMonth(state, 90f)
    // Keyed on visibleMonth, so it is recomputed only when the visible month changes. The current
    // year gets an empty suffix. Any other year gets an apostrophe followed by its last two
    // digits.
    val displayedYearText = remember(visibleMonth) {
        val year = visibleMonth.yearMonth.year
        val currentYear = YearMonth.now().year
        val isCurrentYear = year == currentYear

        if (isCurrentYear) ""
        else "'${year.toString().takeLast(2)}"
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState("history_dashboard_screen")
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Interpolating the Month enum gives its constant name, such as JANUARY, in English
        // capitals whatever the device locale.
        UppercaseText(
            text = "${visibleMonth.yearMonth.month} $displayedYearText",
            modifier = Modifier
                .padding(top = 24.dp, bottom = 12.dp)
        )
        // The box has a fixed height of 300dp. The grid inside uses ContentHeightMode.Fill, so the
        // week rows share this height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .height(300.dp)
                .background(ColorTokens.surfaceVariant(), AppShapes.roundedShape(AppShapes.cornerRadius)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            drawMonthHeader(
                Modifier
                    .padding(start = 4.dp, top = 20.dp, end = 4.dp)
                    .fillMaxWidth(),
                daysOfWeek = daysOfWeek
            )
            drawCalendarGrid(
                modifier = Modifier,
                state = state,
                checkedDays = completedLocalDates
            )
        }
        UppercaseText(
            text = stringResource(R.string.history_view_title),
            modifier = Modifier
                .padding(start = 24.dp, top = 54.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start
        )
        Divider(
            Modifier
                .padding(start = 24.dp, top = 8.dp)
        )
        // The view-more button is shown only when there are routines. An empty list shows only the
        // placeholder text.
        if (lastFiveRoutines.isNotEmpty()) {
            Column(
                Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Every routine passed in is drawn in list order. This function applies no limit
                // of its own on the count.
                lastFiveRoutines.forEach { routine ->
                    drawRoutineCard(
                        Modifier,
                        title = routine.title,
                        coverImage = routine.coverImage,
                        completedDate = routine.completedDate,
                        onItemClick = onItemClick,
                        routineId = routine.routineId
                    )
                }
            }
            OutlinedButton(
                onClick = { onViewMoreClick() },
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(0.45f)
                    .height(40.dp),
                shape = AppShapes.roundedShape(AppShapes.cornerRadius),
                border = BorderStroke(1.5.dp, ColorTokens.buttonBorder())
            ) {
                Text(text = stringResource(R.string.history_view_more))
            }
        } else {
            Text(
                text = stringResource(R.string.canvas_empty_text),
                modifier = Modifier
                    .padding(top = 72.dp)
                    .fillMaxWidth(),
                color = ColorTokens.outline(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(52.dp))
    }
}

/**
 * Starts from the state's firstVisibleMonth. The effect, keyed on state, collects a snapshotFlow
 * that reruns findMonthAt whenever the layout info it reads changes. Null results are filtered
 * out, so the last qualifying month is kept while no month reaches the threshold. Reading value on
 * return makes the caller recompose whenever the month changes.
 */
@Composable
private fun rememberVisibleMonth(
    state: CalendarState,
    threshold: Float = 50f
): CalendarMonth {
    val visibleMonth = remember(state) { mutableStateOf(state.firstVisibleMonth) }

    LaunchedEffect(state) {
        snapshotFlow {
            state.layoutInfo.findMonthAt(threshold)
        }.filterNotNull()
            .collect { month ->
                visibleMonth.value = month
            }
    }

    return visibleMonth.value
}

// First visible month that covers at least [threshold] percent of the viewport.
private fun CalendarLayoutInfo.findMonthAt(threshold: Float): CalendarMonth? {
    // No laid-out months means there is no answer. The caller's filterNotNull then keeps the
    // previous month.
    if (visibleMonthsInfo.isEmpty()) return null

    // The sum of the two viewport offsets is used as the viewport size. breakPoint is threshold
    // percent of it: with 90 and a total of 1000px, the break point is 900px.
    val totalSize = viewportEndOffset + viewportStartOffset
    val breakPoint = (threshold * totalSize) / 100f

    // A month that starts left of the viewport (negative offset) shows offset + size pixels.
    // Otherwise it is scored as size - offset. With size 1000: offset -50 gives 950 and qualifies.
    // Offset -200 gives 800 and fails, and the next month at offset 800 gives 200, so the result
    // is null.
    return visibleMonthsInfo
        .firstOrNull { itemInfo ->
            if (itemInfo.offset < 0) {
                itemInfo.offset + itemInfo.size >= breakPoint
            } else {
                itemInfo.size - itemInfo.offset >= breakPoint
            }
        }
        ?.month
}


@Composable
private fun drawRoutineCard(
    modifier: Modifier,
    title: String,
    coverImage: Int?,
    completedDate: ZonedDateTime,
    routineId: String,
    onItemClick: (String) -> Unit,
) {
    // clickable comes before padding, so the whole full-width, 100dp-tall row takes taps, padding
    // included, and passes back this card's routineId.
    Row(
        modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable {
                onItemClick(routineId)
            }
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier
                .size(80.dp)
                .coloredShadow(ColorTokens.shadow(), 0.15f)
                .background(ColorTokens.onPrimary(), AppShapes.coverShape(AppShapes.cornerRadius)),
            contentAlignment = Alignment.Center
        ) {
            // The nullable resource id is handed straight to Coil as the image model. The image is
            // cropped into a 60dp circle centred in the 80dp shadowed tile.
            AsyncImage(
                model = coverImage,
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.width(16.dp))
        Column(
            Modifier
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = formatRelativeTime(completedDate),
                color = ColorTokens.outline(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(4.dp))
            CardTitle(
                text = title,
                fontSize = 20.sp
            )
        }
    }
}

@Composable
private fun drawMonthHeader(modifier: Modifier, daysOfWeek: List<DayOfWeek>) {
    // Each day name gets an equal-weight cell, so with seven days each column matches the width of
    // a grid column.
    Row(
        modifier = modifier
            .testTag("MonthHeader")
    ) {
        for (dayOfWeek in daysOfWeek) {
            Text(
                modifier = Modifier.weight(1f),
                text = dayOfWeek.displayText(uppercase = true),
                color = ColorTokens.outline(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }

}

/**
 * Always uses English short names regardless of device locale. Uppercasing also uses English
 * rules, so "Mon" becomes "MON".
 */
private fun DayOfWeek.displayText(
    uppercase: Boolean = false
): String =
    getDisplayName(TextStyle.SHORT, Locale.ENGLISH).let {
        if (uppercase) it.uppercase(Locale.ENGLISH) else it
    }

@Composable
fun formatRelativeTime(time: ZonedDateTime?): String {
    if (time == null) return "No record"

    val now = ZonedDateTime.now(ZoneId.systemDefault())
    val days = ChronoUnit.DAYS.between(time.toLocalDate(), now.toLocalDate())
    val hours = ChronoUnit.HOURS.between(time, now) % 24
    val minutes = ChronoUnit.MINUTES.between(time, now) % 60

    return when {
        // Branches are checked in order. More than 7 days falls back to a short localized date, so
        // exactly 7 still reads "7" plus the days-ago text.
        days > 7 || now.toLocalDate().isFutureDate() -> {
            time.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        }

        days >= 2 -> "$days ${stringResource(R.string.history_previous_days)}"
        days == 1L -> stringResource(R.string.history_yesterday)
        // Reached only when days is 0. For 90 minutes ago, hours is 1, so the singular hour text
        // is used. For 45 minutes ago, hours is 0, so the minutes branch runs instead.
        hours >= 1 -> {
            val unit = if (hours == 1L)
                stringResource(R.string.history_previous_hour)
            else stringResource(R.string.history_previous_hours)
            "$hours $unit"
        }

        minutes >= 1 -> {
            val unit = if (minutes == 1L)
                stringResource(R.string.history_previous_minute)
            else stringResource(R.string.history_previous_minutes)
            "$minutes $unit"
        }

        else -> stringResource(R.string.history_just_now)
    }
}


@Composable
fun drawCalendarGrid(
    modifier: Modifier = Modifier,
    state: CalendarState,
    checkedDays: List<LocalDate>
) {
    HorizontalCalendar(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        state = state,
        calendarScrollPaged = true,
        contentPadding = PaddingValues(
            start = 4.dp,
            end = 4.dp,
            top = 16.dp,
            bottom = 16.dp
        ),
        contentHeightMode = ContentHeightMode.Fill,
        dayContent = { day ->
            drawDayCell(
                modifier = Modifier,
                day = day,
                isSelected = checkedDays.any { it == day.date }
            )
        }
    )
}

@Composable
private fun drawDayCell(
    modifier: Modifier = Modifier,
    day: CalendarDay,
    isSelected: Boolean = false
) {
    // Compared with the current date when the cell is first composed, and remembered without keys
    // afterwards.
    val today = remember { day.date == LocalDate.now() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(35.dp),
        contentAlignment = Alignment.Center
    ) {
        // In-dates and out-dates are padding days from neighbouring months. They get blank text
        // and no canvas, so only days of the shown month display numbers and rings.
        val text = when (day.position) {
            DayPosition.MonthDate -> day.date.dayOfMonth.toString()
            DayPosition.InDate, DayPosition.OutDate -> ""
        }
        if (day.position == DayPosition.MonthDate) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                paintSelectionRing(isSelected, today, this)
            }
        }
        // On a selected day the number uses onPrimary so it stays readable on the filled primary
        // circle.
        Text(
            text = text,
            modifier = Modifier,
            color = if (isSelected)
                ColorTokens.onPrimary()
            else
                ColorTokens.onSurface(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Selection takes priority over today: a selected today gets only the filled circle, and a day
 * that is neither gets nothing. The radius is 35dp / 2.15, about 16.3dp, so the circle fits just
 * inside the 35dp-tall cell. drawCircle centres it on the canvas by default.
 */
private fun paintSelectionRing(
    isSelected: Boolean,
    today: Boolean,
    scope: DrawScope
) {
    when {
        isSelected -> scope.drawCircle(
            color = ColorTokens.primary(),
            radius = scope.run { 35.dp.toPx() } / 2.15f
        )

        today -> scope.drawCircle(
            color = ColorTokens.outline(),
            radius = scope.run { 35.dp.toPx() } / 2.15f,
            style = Stroke(width = scope.run { 1.5.dp.toPx() })
        )
    }
}
