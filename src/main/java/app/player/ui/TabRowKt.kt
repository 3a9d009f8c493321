/*
 * Draws a tab row whose highlight block sits beneath the selected title. The caller owns the
 * selection: taps report an index through onSelectedTab, and the row follows selectedTabIndex. The
 * measured row width is split equally among the items, and both the tab widths and the highlight's
 * offset come from that width. The file-level firstComposition flag decides whether the highlight
 * jumps or slides.
 */
package app.player.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import app.theme.ColorTokens
import app.theme.DefaultCornerRadius
import app.theme.responsiveSp
import app.theme.roundedShape
import app.util2.LifecycleEventEffect
import app.util2.pxToDp

// While true, the indicator jumps to its position instead of animating.
private var firstComposition = true

@Composable
fun TabRow(
    items: List<String>,
    modifier: Modifier,
    dividerStartPadding: Dp = 4.dp,
    selectedTabIndex: Int = 0,
    onSelectedTab: (Int) -> Unit
) {
    // Each ON_STOP sets the shared flag back to true, so when the screen returns the highlight
    // jumps to the current tab instead of sliding.
    LifecycleEventEffect { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> firstComposition = true
            else -> {}
        }
    }
    // Stays 0.dp until the first layout reports a size, so on the first frame the tabs and
    // highlight have zero width.
    var tabWidth by remember {
        mutableStateOf(0.dp)
    }
    // For an index above 0, the target is the start of that tab minus the padding. For example,
    // tabWidth 300.dp, three items and index 2 give 300 * 2/3 - 4 = 196.dp.
    val indicatorWidth: Dp by animateDpAsState(
        targetValue = if (selectedTabIndex == 0)
            tabWidth * (selectedTabIndex.toFloat() / items.size)
        else
            tabWidth * (selectedTabIndex
                .toFloat() / items.size) - dividerStartPadding,
        animationSpec = if (firstComposition) {
            // At index 0 the target stays 0.dp whatever tabWidth is, so no snap runs and
            // finishedListener never fires; the flag is cleared here instead.
            if (selectedTabIndex == 0) {
                firstComposition = false
            }
            // The first move, once tabWidth is measured, jumps straight there; finishedListener
            // then clears the flag so later moves animate.
            snap()
        } else {
            tween(durationMillis = 200)
        },
        finishedListener = {
            firstComposition = false
        })
    Box(
        modifier = modifier.onGloballyPositioned {
            // Converts the laid-out pixel width to dp so it can be divided among the items.
            tabWidth = pxToDp(it.size.width)
        }.background(color = ColorTokens.ContainerColor, shape = roundedShape(DefaultCornerRadius))
    ) {
        // Drawn before the Row so it lies under the titles. It is inset by dividerStartPadding and
        // narrowed by the same amount to fit one tab.
        Divider(
            modifier = Modifier.padding(dividerStartPadding).fillMaxHeight()
                .width(tabWidth / items.size - dividerStartPadding),
            offsetX = indicatorWidth
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            items.forEachIndexed { index, item ->
                TabItem(
                    modifier = Modifier.fillMaxHeight().width(
                        width = (tabWidth / items.size)
                    ),
                    onClick = {
                        onSelectedTab(index)
                    },
                    title = item
                )
            }
        }
    }
}

@Composable
private fun Divider(
    modifier: Modifier,
    offsetX: Dp
) {
    // Shifts the rounded highlight block sideways by the animated offset from TabRow.
    Box(
        modifier = modifier
            .offset(x = offsetX)
            .clip(roundedShape(DefaultCornerRadius))
            .background(color = ColorTokens.PrimaryColor)
    )
}

@Composable
private fun TabItem(modifier: Modifier, onClick: () -> Unit, title: String) {
    Box(
        modifier = modifier.clip(roundedShape(DefaultCornerRadius)).clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) {
            onClick()
        },
        contentAlignment = Alignment.Center
    ) {
        TitleText(
            text = title,
            fontSize = responsiveSp(15.sp, 18.sp),
            color = ColorTokens.OnPrimaryColor
        )
    }
}
