package app.sydevik.ui

import com.bravario.bend.R
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cards.infoCard
import app.player.ui.BodyText
import app.player.ui.Divider
import app.player.ui.UppercaseText
import dashboard.DashboardState
import formatting.formatActiveStreak
import formatting.formatDaysCompleted
import formatting.formatLastWorkout
import formatting.formatLongestStreak
import kotlinx.coroutines.delay
import labels.StatsLabel
import scrollstate.rememberScrollState
import app.theme.gaugeBackground
import app.theme.gaugeProgress
import app.theme.needle
import app.theme.textSecondary
import app.util2.currentContext
import app.util2.pxToDp
import app.util2.screenWidthPx
import java.time.LocalDateTime
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun Gauge(modifier: Modifier, fraction: Float, strokeWidth: Dp = 15.dp) {
    Canvas(modifier = modifier) {
        val backgroundColor = gaugeBackground()
        val fillColor = gaugeProgress()
        val needleColor = needle()
        val dotColor = gaugeProgress()
        val stroke = strokeWidth.toPx()
        val arcSize = Size(size.width, size.height)
        // The arc starts at 140° (clockwise from 3 o'clock, so lower-left) and sweeps 260°,
        // leaving a 100° gap centred at the bottom.
        val sweepAngle = 260f
        val startAngle = 140f
        drawArc(
            color = backgroundColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            style = Stroke(width = stroke, cap = StrokeCap.Round),
            size = arcSize
        )
        drawArc(
            color = fillColor,
            startAngle = startAngle,
            sweepAngle = (sweepAngle * fraction),
            useCenter = false,
            style = Stroke(width = stroke, cap = StrokeCap.Round),
            size = arcSize
        )
        // Position of the knob at the end of the filled arc
        val angleInDegrees = fraction * 260.0 + 50.0
        // Radius is taken from the height only. The knob sits on the arc only while the canvas is
        // square, as the caller's size() makes it.
        val radius = size.height / 2f
        val arcCenter = Offset(x = size.width / 2f, y = size.height / 2f)
        val endOffset = Offset(x = arcCenter.x - (radius * sin(Math.toRadians(angleInDegrees))).toFloat(), y = arcCenter.y + (radius * cos(Math.toRadians(angleInDegrees))).toFloat())
        // The outer ring is 4dp wider than the stroke on each side and the inner dot is 1dp
        // narrower. With a 22dp stroke the radii are 15dp and 10dp.
        drawCircle(color = needleColor, radius = stroke / 2f + 4.dp.toPx(), center = endOffset)
        drawCircle(color = dotColor, radius = stroke / 2f - 1.dp.toPx(), center = endOffset)
    }
}

@Composable
fun SydevikScreen(modifier: Modifier, onSydevikDetails: () -> Unit, dashboardState: DashboardState, streakScore: Int, percentIncrease: Int, daysCompleted: Int, longestStreak: Int, activeStreak: Int, lastWorkout: LocalDateTime?, onActiveStreakClick: () -> Unit, onLongestStreakClick: () -> Unit, onDaysCompletedClick: () -> Unit, onLastWorkoutClick: () -> Unit, onSydevikAnimationFinished: () -> Unit) {
    val scrollState = rememberScrollState("stats_dashboard_screen")
    // This is keyed on the dashboard flag, so a new flag value replaces the saved one. Once the
    // flag is true the score is shown directly and the count-up is skipped.
    val animationFinished by rememberSaveable(dashboardState.sydevikAnimationFinished) {
        mutableStateOf(dashboardState.sydevikAnimationFinished)
    }
    var animationTarget by remember { mutableIntStateOf(0) }
    // Duration is 30ms per point, capped at 1200ms. A score of 40 or more takes the full 1200ms,
    // and a score of 0 animates in 0ms.
    val animatedScore by animateIntAsState(
        targetValue = animationTarget,
        animationSpec = tween(durationMillis = (streakScore * 30).coerceAtMost(1200)),
        label = "streakScoreAnimatedValue",
        finishedListener = { onSydevikAnimationFinished() }
    )

    // Start the count-up shortly after the score arrives
    LaunchedEffect(streakScore) {
        // The effect restarts whenever streakScore changes, so each new score waits 200ms and then
        // animates from the current value.
        delay(200)
        animationTarget = streakScore
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 1) Gauge area at the top
        Box(
            modifier = Modifier
                .padding(top = 48.dp)
                .size(pxToDp(screenWidthPx(currentContext())) * 0.80f),
            contentAlignment = Alignment.Center
        ) {
            // The score is treated as a percentage: 100 fills the whole arc.
            val target = if (animationFinished) streakScore.toFloat() else animatedScore.toFloat()
            Gauge(
                modifier = Modifier.fillMaxSize(),
                fraction = (target / 100f),
                strokeWidth = 22.dp
            )
            // Text is confined to the inner 75% of the box so it stays inside the ring.
            Column(
                modifier = Modifier
                    .fillMaxSize(.75f)
                    .padding(top = 8.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    UppercaseText(text = "sydevik", fontSize = 12.sp, fontWeight = FontWeight.Medium, color = gaugeProgress())

                    Spacer(Modifier.width(4.dp))

                    // Klik -> detale
                    IconButton(
                        onClick = { onSydevikDetails() },
                        modifier = Modifier.size(20.dp)
                    ) {
                        // No content description is given, so the button has no spoken label.
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                }

                // This must use the same source as the gauge fill, so the number and the arc stay
                // in step during the count-up.
                BodyText(text = "${if (animationFinished) streakScore else animatedScore}%", modifier = Modifier, fontSize = 80.sp, fontWeight = FontWeight.Bold)

                Text(
                    text = buildAnnotatedString {
                        append(stringResource(id = R.string.dashboard_math))
                        append(": ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append("+${percentIncrease}%")
                        }
                    },
                    color = textSecondary(),
                    fontSize = 15.sp
                )
            }
        }

        // 2) Section header
        UppercaseText(
            text = stringResource(id = R.string.dashboard_first_number),
            modifier = Modifier
                .padding(start = 24.dp, top = 32.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start
        )
        Divider(modifier = Modifier.padding(start = 24.dp, top = 8.dp))

        // 3) Statystyki (2x2)
        StreakStats(
            modifier = Modifier
                .padding(top = 38.dp, bottom = 72.dp),
            daysCompleted = daysCompleted,
            activeStreak = activeStreak,
            longestStreak = longestStreak,
            lastWorkout = lastWorkout,
            onActiveStreakClick = onActiveStreakClick,
            onLongestStreakClick = onLongestStreakClick,
            onDaysCompletedClick = onDaysCompletedClick,
            onLastWorkoutClick = onLastWorkoutClick
        )
    }
}

@Composable
fun StreakStats(modifier: Modifier, daysCompleted: Int, longestStreak: Int, activeStreak: Int, lastWorkout: LocalDateTime?, onActiveStreakClick: () -> Unit, onLongestStreakClick: () -> Unit, onDaysCompletedClick: () -> Unit, onLastWorkoutClick: () -> Unit) {
    val context = LocalContext.current
    Column(modifier = modifier) {
        Row(modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Pairs of (label, formatted value), indexed 0 and 1 by the two cards in this row.
            val stats = listOf(
                context.resources.getString(StatsLabel.ACTIVE_STREAK.resId) to formatActiveStreak(activeStreak),
                context.resources.getString(StatsLabel.LONGEST_STREAK.resId) to formatLongestStreak(longestStreak),
            )

            infoCard(
                modifier = Modifier.weight(1f).aspectRatio(1f),
                title = stats[0].first,
                value = stats[0].second,
                onClick = { onActiveStreakClick() },
            )

            Spacer(modifier = Modifier.width(24.dp))

            infoCard(
                modifier = Modifier.weight(1f).aspectRatio(1f),
                title = stats[1].first,
                value = stats[1].second,
                onClick = { onLongestStreakClick() },
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            val stats = listOf(
                context.resources.getString(StatsLabel.DAYS_COMPLETED.resId) to formatDaysCompleted(daysCompleted).let {
                    // A formatted zero shows as "-", the same placeholder used when there is no
                    // last workout.
                    if (it == "0") "-" else it
                },
                context.resources.getString(StatsLabel.LAST_STRETCH.resId) to (lastWorkout?.let { formatLastWorkout(it) } ?: "-"),
            )

            infoCard(
                modifier = Modifier.weight(1f).aspectRatio(1f),
                title = stats[0].first,
                value = stats[0].second,
                onClick = { onDaysCompletedClick() },
            )

            Spacer(modifier = Modifier.width(24.dp))

            infoCard(
                modifier = Modifier.weight(1f).aspectRatio(1f),
                title = stats[1].first,
                value = stats[1].second,
                onClick = { onLastWorkoutClick() },
            )
        }
    }
}
