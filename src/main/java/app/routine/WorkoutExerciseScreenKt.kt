/*
 * Renders the running screen for one stretch of a workout. It shows an image square with overlays,
 * the title and a details button, the remaining time in large digits, playback controls, and a
 * preview of the next stretch that slides in from the end edge while paused. Timer values come
 * from the view model's timerState flow, collected as Compose state, so each emission recomposes
 * the screen. Navigation and pause or resume leave through the caller's callbacks. The pause flag
 * sets a local expanded flag, which drives a 150 ms float animation that sets the preview's
 * horizontal offset.
 */
package app.routine

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import app.R
import app.format.TimeFormatter
import app.player.ui.DisplayText
import app.player.ui.HeadlineText
import app.player.ui.PlaybackControls
import app.player.ui.ProgressBar
import app.routine4.Stretch
import app.theme.ColorTokens
import timer.PlaybackState
import app.util2.coloredShadow
import app.util2.pxToDp
import app.util2.screenWidthPx
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The caller decides which stretch is shown, whether a next stretch exists and whether the
 * half-time countdown appears. imageContent is drawn first inside the square, so the progress
 * ring, countdown and round indicator sit above it through their higher zIndex values.
 */
@Composable
fun exerciseContent(
    modifier: Modifier,
    onShowDetails: () -> Unit,
    onNextExercise: () -> Unit,
    onPreviousExercise: () -> Unit,
    onPauseTimer: () -> Unit,
    onResumeTimer: () -> Unit,
    canGoPrevious: Boolean,
    exercise: Stretch?,
    nextExercise: Stretch?,
    canGoNext: Boolean,
    isPaused: Boolean,
    isHalfTimeShown: Boolean,
    workoutViewModel: RoutineViewModel,
    imageContent: @Composable () -> Unit,
) {
    val state by workoutViewModel.timerState.collectAsState()
    val context = LocalContext.current

    // This flag lives only in this composition. The preview's click or swipe can close it while
    // still paused, and only a later change of isPaused opens it again.
    var isExpanded by remember { mutableStateOf(false) }

    // Keyed on isPaused, this runs on first composition and whenever the flag changes: pausing
    // opens the preview and resuming closes it. Closing the preview by hand does not re-run it,
    // because isPaused has not changed.
    LaunchedEffect(isPaused) {
        isExpanded = isPaused
    }

    // The value is used as dp against the fixed 200.dp offset below. At 0 the preview sits 200 dp
    // past the end, and at 200 it sits at its constrained spot. For example, 100 halfway through
    // gives an offset of 100 dp.
    val animatedProgress by animateFloatAsState(
        targetValue = if (isExpanded) 200f else 0f, label = "next_exercise_preview",
        animationSpec = tween(durationMillis = 150)
    )

    val animatedModifier = modifier
        .fillMaxSize()

    // Main screen container
    ConstraintLayout(modifier = animatedModifier) {
        val (boxRef, titleRef, timeRef, controlsRef, previewRef) = createRefs()

        // Next exercise preview, slides in from the end while expanded
        SwipeAction(
            modifier = Modifier
                .constrainAs(previewRef) {
                    // The preview is pinned to the top-end corner. The offset then pushes it
                    // outward by up to 200 dp, and zIndex 8 keeps it above the image box.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .zIndex(8f)
                .offset(x = 200.dp - animatedProgress.dp),
            exerciseIntroduction = nextExercise?.images?.firstOrNull(),
            next = stringResource(R.string.next_exercise),
            onClick = { isExpanded = false },
            swipedRight = { isExpanded = false },
        )
        // Exercise image, a square as wide as the screen
        val animationModifier = Modifier
            .size(pxToDp(screenWidthPx(context)) + 8.dp)
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 16.dp
            )
            .constrainAs(boxRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                centerHorizontallyTo(parent)
            }
        // The size is set before the padding, so the padding is taken from inside it. With a
        // screen width W in dp, the content area is W+8-32 = W-24 wide and W+8-40 = W-32 high.
        Box(
            modifier = animationModifier,
            contentAlignment = Alignment.Center
        ) {
            imageContent()
            // Progress bar
            if (state.delayPlayerStatus == PlaybackState.PLAYING && !isHalfTimeShown) {
                // The delay timer drives the ring in the delay colour only while the delay
                // countdown plays and the half-time countdown is hidden. Example from
                // elapsedPercent: total 30000, remaining 12000 gives (30000-12000)*100/30000 = 60.
                ProgressBar(
                    modifier = Modifier.fillMaxSize().zIndex(2f),
                    color = elapsedPercent(state.delayRemainingTime, state.delayTotalDuration),
                    progressColor = ColorTokens.delayProgressColor()
                )
            } else {
                // Every other case tracks the workout timer. A remaining value above the total is
                // clamped, so remaining 45000 of 30000 gives 0, and a total of 0 or less also
                // gives 0.
                ProgressBar(
                    modifier = Modifier.fillMaxSize().zIndex(2f),
                    color = elapsedPercent(state.workoutRemainingTime, state.workoutTotalDuration),
                    progressColor = ColorTokens.progressHintTextColor()
                )
            }
            // Countdown circle near the top edge of the image
            if (isHalfTimeShown || state.delayPlayerStatus == PlaybackState.PLAYING) {
                // Milliseconds are rounded to whole seconds, so 2400 shows 2 and 2500 shows 3. The
                // text moves up by half the screen width minus 17 dp, which places it near the
                // image's top edge. This text reads the delay timer even when shown only because
                // of half time.
                HeadlineText(
                    text = (state.delayRemainingTime / 1000f).roundToInt().toString(),
                    modifier = Modifier
                        .zIndex(3f)
                        .offset(y = -pxToDp(screenWidthPx(LocalContext.current)) / 2 + 17.dp)
                        .coloredShadow(ColorTokens.shadowColor(), 0.5f, blurRadius = 30.dp)
                        .drawBehind {
                            // The radius is 55 in pixels, not dp, so the circle's on-screen size
                            // depends on screen density.
                            drawCircle(color = ColorTokens.surfaceColor(), radius = 55f)
                        }
                )
            }
            // Round indicator near the bottom edge of the image
            if (exercise != null && exercise.isBothSides) {
                // This appears only for a stretch with isBothSides set. It is offset down by half
                // the screen width minus 15 dp, mirroring the countdown above. The image is loaded
                // with a 500 ms crossfade and cropped to a 35 dp circle with a 3 dp
                // surface-coloured ring.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(2131231103)
                        .crossfade(500)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .zIndex(3f)
                        .offset(y = pxToDp(screenWidthPx(LocalContext.current)) / 2 - 15.dp)
                        .border(3.dp, ColorTokens.surfaceColor(), CircleShape)
                        .size(35.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Exercise info
        Crossfade(
            targetState = exercise?.title?.text,
            modifier = Modifier.constrainAs(titleRef) {
                // The crossfade is keyed on the title text, so a change of title fades over 500
                // ms. Two stretches with the same title do not animate.
                top.linkTo(boxRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                centerHorizontallyTo(parent)
            },
            animationSpec = tween(500),
            label = "exercise_title"
        ) { title ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing title shows an empty string. Locale.ROOT keeps the uppercasing the
                // same whatever the device language.
                HeadlineText(
                    text = title?.uppercase(Locale.ROOT) ?: "",
                    fontSize = 27.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The details button sits inside the crossfaded row, so it fades in and out
                // together with the title.
                FilledIconButton(
                    onClick = { onShowDetails() },
                    modifier = Modifier
                        .coloredShadow(ColorTokens.shadowColor(), 0.9f, 50.dp, 18.dp, 0.45f, 10.dp, 7.dp)
                        .size(25.dp),
                    shape = RoundedCornerShape(50),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = ColorTokens.surfaceColor()
                    )
                ) {
                    Icon(imageVector = Icons.Default.Info, contentDescription = null)
                }
            }
        }

        // A workoutRemainingTime of -1 shows the stretch's scaledDuration instead, or 0 when there
        // is no stretch. Any other value is formatted as the live remaining time.
        DisplayText(
            text = if (state.workoutRemainingTime == -1L) TimeFormatter.formatDuration(exercise?.scaledDuration ?: 0L) else TimeFormatter.formatDuration(
                state.workoutRemainingTime
            ),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(timeRef) {
                    // Linking to both the title and the controls centres the time vertically in
                    // the space between them.
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(controlsRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    centerHorizontallyTo(parent)
                },
            fontSize = 50.sp,
            color = ColorTokens.progressHintTextColor(),
        )

        // Playback controls
        PlaybackControls(
            modifier = Modifier
                .padding(16.dp)
                .constrainAs(controlsRef) {
                    // isSelected is true exactly when there is no next stretch, while nextEnabled
                    // is passed as true in every case.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    centerHorizontallyTo(parent)
                },
            playerStatus = state.workoutPlayerStatus,
            onPrevious = onPreviousExercise,
            onNext = onNextExercise,
            onPause = onPauseTimer,
            onPlay = onResumeTimer,
            isSelected = !canGoNext,
            nextEnabled = true
        )
        // Add extra spacing at bottom
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/** How much of a countdown has run, in percent of its total; 0 before it has a total. */
private fun elapsedPercent(remaining: Long, total: Long): Int =
    if (total <= 0L) 0 else ((total - remaining.coerceIn(0L, total)) * 100 / total).toInt()
