/*
 * Plays a tappable Lottie animation that flips between two raw animation resources, one per
 * selection state. Remembered state holds the selection, which picks the resource to load, and a
 * play flag, which drives progress. A click goes through onToggle, which flips the selection,
 * reports the new value and starts playback; an effect clears the flag when progress reaches the
 * end.
 */
package app.exercise.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.interaction.clickable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * 点击即可播放 lottie 动画 再点击播放另一个动画
 * @param selected true 选中
 * @param onSelected 切换时的回调，参数为切换后的状态：false 未选中，true 选中
 * @param unselectedRes 未选中时的动画资源
 * @param selectedRes 选中时的动画资源
 */
@Composable
fun AnimatedToggle(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onSelected: (Boolean) -> Unit,
    unselectedRes: Int,
    selectedRes: Int,
) {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Set true by a click and back to false by the effect below once progress reaches 1.
    var playAnimation by remember {
        mutableStateOf(false)
    }
    //false 未选中 true选中
    var isSelected by remember {
        mutableStateOf(selected)
    }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(if (isSelected) selectedRes else unselectedRes))
    val progress by animateLottieCompositionAsState(
        composition,
        playAnimation,
    )

    // Keyed on progress, so it reruns on each progress change; clearing the flag at 1 lets the
    // next click start playback again.
    LaunchedEffect(key1 = progress, block = {
        if (progress == 1f) {
            playAnimation = false
        }
    })
    Box(
        modifier.clickable(interactionSource = interactionSource) {
            onToggle(
                onSelected = onSelected,
                progress = progress,
                isSelected = isSelected,
                updateIsSelected = {
                    isSelected = it
                },
                updatePlayAnimation = {
                    playAnimation = it
                }
            )
        },
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * 点击时的处理，动画未播放中时才切换
 */
private fun onToggle(
    onSelected: (Boolean) -> Unit,
    progress: Float,
    isSelected: Boolean,
    updateIsSelected: (Boolean) -> Unit,
    updatePlayAnimation: (Boolean) -> Unit,
) {
    // Clicks are ignored while progress is strictly between 0 and 1, such as 0.4 mid-animation, so
    // a toggle cannot interrupt a running animation.
    if (progress == 1f || progress == 0f) {
        updateIsSelected(!isSelected)
        // isSelected is the value from before the click, so !isSelected is the new state, the same
        // value just stored.
        onSelected(!isSelected)
        updatePlayAnimation(true)
    }
}
