/*
 * Shows the detail view for one stretch: a media area holding a video or a fallback image, then
 * the title, instructions, involved body parts and an optional warnings section, all in one
 * scrolling column. A LaunchedEffect keyed on the stretch tells the view model to reset, load and
 * select the stretch. The collected uiState then drives every section that is drawn. Remembered
 * local flags handle the video fade-in, the switch to an image after a playback error, and a
 * loading indicator that only appears after a delay. A drag-handle strip sits above the column,
 * and the view model is reset again when the screen leaves composition.
 */
package app.player.stretch

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.PlaybackException
import app.exercise.buildExerciseWarning
import app.image.ResourceImage
import app.routine4.Stretch
import app.theme.DragHandleColor
import app.theme.SectionTitleColor
import app.theme.TitleColor
import app.player.ui.BodyText
import app.player.ui.Divider
import app.player.ui.SectionDivider
import app.player.ui.TitleText
import app.util.joinToLocalizedString
import app.util.localizedContext
import app.videoplayer.VideoPlayer
import kotlinx.coroutines.delay

/**
 * The caller's modifier is applied only to the inner scrolling Column, not to the outer Box or the
 * drag handle.
 */
@Composable
fun StretchScreen(
    modifier: Modifier = Modifier,
    stretch: Stretch,
    viewModel: InstructionsViewModel = hiltViewModel()
) {
    // Captured once and used below to turn warning keys into strings by resource name.
    val context = localizedContext()
    val isVideoVisible = remember { mutableStateOf(false) }
    // Stays at 0 until the player reports ready, so the video fades in over 200 ms instead of
    // appearing abruptly.
    val videoAlpha = animateFloatAsState(if (isVideoVisible.value) 1f else 0f, tween(200), label = "videoAlpha")
    val scrollState = rememberScrollState()
    // derivedStateOf makes readers recompose only when the at-top flag flips, not on every
    // scrolled pixel.
    val isAtTop = remember { derivedStateOf { scrollState.value == 0 } }
    // Ручка перетаскивания прозрачна, пока содержимое прокручено в самое начало
    val dragHandlerColor = animateColorAsState(
        if (isAtTop.value) DragHandleColor.copy(alpha = 0f) else DragHandleColor,
        tween(300),
        label = "dragHandlerAlpha"
    )
    // Latches true on any PlaybackException and makes the media area fall back to the image from
    // then on.
    val playerError = remember { mutableStateOf(false) }
    val isAnimating = remember { mutableStateOf(false) }

    val uiState by viewModel.uiStateFlow.collectAsState()

    // Screen size in dp sizes the media area: on an 800 dp tall screen the box is 800 / 1.8 ≈ 444
    // dp, and on a 360 dp wide screen the image is 360 / 1.2 = 300 dp.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    val screenWidth = configuration.screenWidthDp

    // 1. Инициализация данных
    LaunchedEffect(stretch) {
        // Reset runs first so nothing from a previously shown stretch survives. The lists are
        // loaded before the stretch is selected and its own obteTo and conditions values are set.
        viewModel.reset()
        viewModel.loadObteTo()
        viewModel.loadConditions()
        viewModel.selectExercise(stretch)
        viewModel.setObteTo(stretch.obteTo)
        viewModel.setConditions(stretch.conditions)
    }

    // 2. Индикатор загрузки показывается, только если загрузка длится дольше 500 мс
    LaunchedEffect(uiState.isLoading) {
        // A change in isLoading restarts this effect and cancels a pending delay. If loading ends
        // after 300 ms, the 500 ms delay is cancelled, isAnimating stays false, and no indicator
        // ever flashes.
        if (!uiState.isLoading) {
            isAnimating.value = false
        } else {
            delay(500)
            isAnimating.value = true
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // zIndex 4 draws this strip above the scrolling Column, which starts at the same top edge.
        // Its background is fully transparent while the column is at the top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(dragHandlerColor.value)
                .padding(vertical = 24.dp)
                .zIndex(4f),
            contentAlignment = Alignment.Center
        ) {
            // A 32 by 4 dp pill drawn with the extraLarge shape in the onSurfaceVariant color.
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(4.dp)
                    .clip(MaterialTheme.shapes.extraLarge)
                    .background(MaterialTheme.colorScheme.onSurfaceVariant, MaterialTheme.shapes.extraLarge)
                    .zIndex(8f)
            )
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Видео или картинка упражнения
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight.dp / 1.8f),
                contentAlignment = Alignment.Center
            ) {
                // During loading the media box stays empty for the first 500 ms, then shows
                // SectionDivider.
                if (!uiState.isLoading) {
                    // The video is used only when a file exists and no playback error has been
                    // seen.
                    if (uiState.videoFile != null && !playerError.value) {
                        // Only a true readiness value is acted on, so once the video is visible a
                        // later false does not hide it.
                        VideoPlayer(
                            Modifier
                                .fillMaxSize()
                                .graphicsLayer { alpha = videoAlpha.value },
                            uiState.videoFile!!,
                            { isReady -> if (isReady) isVideoVisible.value = true },
                            { _: PlaybackException -> playerError.value = true }
                        )
                    } else {
                        // Null is passed when the exercise or its images are missing. The label
                        // falls back to a fixed literal when there is no category.
                        val imageRes = uiState.exercise?.images?.firstOrNull()
                        ResourceImage(
                            Modifier.size(screenWidth.dp / 1.2f),
                            imageRes,
                            ContentScale.Fit,
                            uiState.exercise?.category?.firstOrNull()?.name ?: "stretch name"
                        )
                    }
                } else {
                    if (isAnimating.value) {
                        SectionDivider()
                    }
                }
            }

            Divider()

            // Название
            val title = uiState.exercise?.title?.text ?: ""

            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 32.dp)
                    .fillMaxWidth(),
                color = TitleColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            TitleText(
                text = stringResource(2131886502),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                color = SectionTitleColor
            )
            Spacer(Modifier.height(8.dp))
            // instructions holds a string resource id resolved here, and an empty string is shown
            // when the exercise is absent.
            BodyText(
                uiState.exercise?.instructions?.let { stringResource(it) } ?: "",
                Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                17.sp,
                FontWeight.Normal,
                false
            )
            Spacer(Modifier.height(24.dp))

            TitleText(
                text = stringResource(2131886153),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                color = SectionTitleColor
            )
            Spacer(Modifier.height(8.dp))
            // The body parts are joined into one localized string, or left empty when there is no
            // exercise.
            BodyText(
                uiState.exercise?.bodyPartsInvolved?.let { joinToLocalizedString(it, localizedContext()) } ?: "",
                Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                17.sp,
                FontWeight.Normal,
                false
            )

            // Предупреждения показываются, только если есть зоны риска или противопоказания
            if (uiState.intersectedObteTo.isNotEmpty() || uiState.intersectedConditions.isNotEmpty()) {
                Spacer(Modifier.height(24.dp))
                TitleText(
                    text = stringResource(2131886188),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    color = SectionTitleColor
                )
                Spacer(Modifier.height(8.dp))
                // Each warning key is treated as a string resource name and looked up in the
                // current package before buildExerciseWarning combines the results.
                val warning = buildExerciseWarning(uiState.intersectedObteTo, uiState.intersectedConditions) {
                    context.getString(context.resources.getIdentifier(it, "string", context.packageName))
                }
                BodyText(
                    warning,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                    17.sp,
                    FontWeight.Normal,
                    false
                )
            }
            // This bottom spacing is always added, whether or not the warnings section is shown.
            Spacer(Modifier.height(24.dp))
        }
    }

    // Keyed on Unit, so it is registered once per entry into composition. On dispose it resets the
    // view model, matching the reset at the start of loading.
    DisposableEffect(Unit) {
        onDispose { viewModel.reset() }
    }
}
