/*
 * Lays out the stretch picker: a three-column grid and a drop-down card of selected stretches
 * drawn above it. The grid holds, in order, the selected header or chips, a sort button, an empty
 * or loading cell when the list is empty, and one tappable cell per available stretch.
 * StretchPickerContent owns both scroll states. A derived flag turns true once the grid's first
 * item scrolls off, which slides the card in and lets new selections scroll it to the last chip.
 * Adding and removing only call the caller's callbacks, so what is shown is whatever lists the
 * caller passes back.
 */
package app.tordetro

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import app.R
import app.image.ResourceImage
import app.player.ui.TitleText
import app.routine4.Stretch
import app.stretch.UniqueStretch
import app.theme.AccentColor
import app.theme.CornerRadius
import app.theme.PanelColor
import app.theme.SecondaryTextColor
import app.theme.ShadowColor
import app.theme.cardShape
import app.util2.coloredShadow
import app.util2.pxToDp
import app.util2.screenWidthPx

@Composable
fun SortHeader() {
    // The fixed 220dp height keeps the empty header the same size whatever the text, with title
    // and hint centered in it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleText(
                text = stringResource(R.string.no_stretches_selected),
                fontSize = 20.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.select_stretches_hint),
                color = SecondaryTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.4.sp
            )
        }
    }
}

@Composable
fun SelectedStretchChip(
    uniqueStretch: UniqueStretch,
    index: Int,
    onRemoveStretch: (UniqueStretch) -> Unit
) {
    // Holds the chip's laid-out size, converted from integer pixels to a float Size after each
    // placement; remember keeps it across recompositions, starting at Size.Zero.
    val sizeState = remember { mutableStateOf(Size.Zero) }

    // The whole 50dp chip is the tap target, and a tap hands this chip's UniqueStretch to
    // onRemoveStretch.
    Box(
        modifier = Modifier
            .padding(12.dp)
            .size(50.dp)
            .clickable {
                onRemoveStretch(uniqueStretch)
            }
            .onGloballyPositioned { sizeState.value = it.size.toSize() }
    ) {
        // Shows the stretch's first image; a stretch with no images passes a null resId.
        ResourceImage(
            modifier = Modifier.fillMaxSize(),
            resId = uniqueStretch.stretch.images.firstOrNull(),
            contentScale = ContentScale.FillWidth,
            contentDescription = ""
        )
        // The 1-based badge, for example 3 for index 2, is offset 40dp right near the chip's edge,
        // raised above the image by zIndex, and given a shadow and a circle drawn behind the text.
        TitleText(
            text = (index + 1).toString(),
            modifier = Modifier
                .zIndex(3f)
                .offset(x = 40.dp)
                .coloredShadow(ShadowColor, alpha = 0.5f, cornerRadius = 10.dp)
                .drawBehind { drawIndicatorCircle() },
            fontSize = 12.sp
        )
    }
}

/**
 * The caller's modifier comes first in the chain, so the offset and zIndex set by
 * StretchPickerContent move the whole 90dp card.
 */
@Composable
fun DropDownStretchList(
    modifier: Modifier = Modifier,
    dropDownListState: LazyListState,
    uniqueSelectedStretches: List<UniqueStretch>,
    onRemoveStretch: (UniqueStretch) -> Unit
) {
    // Selected Stretch List
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(90.dp)
            .background(PanelColor),
        shape = cardShape(CornerRadius),
        colors = CardDefaults.cardColors(containerColor = PanelColor),
        content = {
            StretchLazyRow(uniqueSelectedStretches, dropDownListState, onRemoveStretch)
                .renderCardContent(this)
        }
    )
}

/**
 * The chips wrap onto new rows within a centered 80% of the width, and a 150dp minimum height
 * keeps a short selection from shrinking the header. Numbering matches the drop-down row because
 * both use the list index.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectedStretchesFlow(
    uniqueSelectedStretches: List<UniqueStretch>,
    onRemoveStretch: (UniqueStretch) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .defaultMinSize(minWidth = 0.dp, minHeight = 150.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            uniqueSelectedStretches.forEachIndexed { index, stretch ->
                SelectedStretchChip(stretch, index, onRemoveStretch)
            }
        }

        Text(
            text = stringResource(R.string.selected_stretches),
            modifier = Modifier
                .padding(top = 32.dp, bottom = 16.dp)
                .fillMaxWidth()
                .height(20.dp),
            color = SecondaryTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.4.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun AvailableStretchItem(stretch: Stretch, onAddStretch: (Stretch) -> Unit) {
    val context = LocalContext.current
    // The screen width in dp, computed once when the item enters composition. Example: a 360dp
    // screen gives a 120dp tap box, a 97.3dp image and a ring of radius 360/3.4/2 ≈ 52.9dp.
    val zoneSize = remember {
        pxToDp(screenWidthPx(context))
    }
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 4.dp)
                .clickable { onAddStretch(stretch) }
                .size((zoneSize.value / 3f).dp),
            contentAlignment = Alignment.Center
        ) {
            // The 4dp stroke is centered on the radius, so in the 360dp example the ring's outer
            // edge lies at about 54.9dp, inside the box's 60dp half-width.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawSortIconCircle(zoneSize.value)
            }
            ResourceImage(
                modifier = Modifier.size((zoneSize.value / 3.7f).dp),
                resId = stretch.images.firstOrNull(),
                contentScale = ContentScale.FillWidth,
                contentDescription = ""
            )
        }
    }
}

/**
 * The argument is the screen width in dp: the radius is half of width/3.4 in dp, converted to
 * pixels, and the stroke width is always 4dp.
 */
private fun DrawScope.drawSortIconCircle(strokeWidth: Float) {
    drawCircle(
        color = AccentColor,
        radius = ((strokeWidth / 3.4f).dp / 2).toPx(),
        style = Stroke(
            width = 4.dp.toPx()
        )
    )
}

/**
 * Keeps the scroll target at 0 when nothing is selected, where size - 1 would be -1.
 */
private fun coerceNonNegative(value: Int) = value.coerceAtLeast(0)

// Clips the content to its own bounds extended 8dp downwards
private fun Modifier.withFadingEdge() = this.then(Modifier.drawWithContent {
    // The clip is in the content's own coordinates, so anything drawn left of 0, above 0 or past
    // the right edge is cut off, while up to 8dp below the bottom still shows.
    val dropDownOffset = 8.dp.toPx()
    val height = size.height + dropDownOffset
    clipRect(0f, 0f, size.width, height) {
        this@drawWithContent.drawContent()
    }
})

/**
 * The first three items span all 3 columns and have fixed string keys, so their identity stays
 * stable when the optional cell appears or disappears. Stretch cells are keyed by Stretch.id, so
 * ids in sortedList must be unique, or the grid throws.
 */
private fun LazyGridScope.buildLazyGridContent(
    sortedList: List<Stretch>,
    selectedStretches: List<UniqueStretch>,
    onRemoveStretch: (UniqueStretch) -> Unit,
    onSortClicked: () -> Unit,
    isLoading: Boolean,
    onAddStretch: (Stretch) -> Unit
) {
    // Horizontal gallery selected stretch items
    val selectedStretchList = "horizontal_flow_selected_stretches"
    item(
        key = selectedStretchList,
        span = { GridItemSpan(3) },
        content = {
            SelectedStretchItem(
                selectedStretches,
                onRemoveStretch
            ).renderSelectedItem(this)
        }
    )

    // Sort button
    val sortButton = "sort_button"
    item(
        key = sortButton,
        span = { GridItemSpan(3) },
        content = {
            SortButtonItem(
                onSortClicked
            ).renderSortButton(this)
        }
    )

    // Empty stretch or loading indicator
    if (sortedList.isEmpty()) {
        // This cell is only added when the list is empty, so when stretches exist the first one is
        // grid item 2.
        val loadAndEmptyState = "load_and_empty_state"
        item(
            key = loadAndEmptyState,
            span = { GridItemSpan(3) },
            content = {
                EmptyStateItem(isLoading).renderEmptyState(this)
            }
        )
    }

    // Picker stretch gallery options
    items(
        count = sortedList.size,
        key = { index -> sortedList[index].id },
        itemContent = { index ->
            SortedStretchItems(sortedList, onAddStretch)
                .renderSortedItem(this, index)
        }
    )
}

/**
 * A stretch picker that lets users select multiple stretches.
 *
 * It consists of two parts:
 * 1. A main scrollable grid with the currently selected stretches, a sort button and all
 *    available stretches
 * 2. A drop-down list of the selected stretches that slides in once the grid has been scrolled
 *
 * Tapping an available stretch adds it, tapping a selected stretch removes it.
 *
 * @param paddingValues Padding whose bottom value is added to the grid's bottom content padding
 * @param selectedStretches List of currently selected unique stretches
 * @param onAddStretch Callback when a new stretch is selected
 * @param onRemoveStretch Callback when a stretch should be removed
 * @param onSortClicked Callback when the sort button is clicked
 * @param sortedList List of stretches sorted according to current sort criteria
 * @param isLoading Whether a loading indicator instead of the empty text is shown for an empty [sortedList]
 */
@Composable
fun StretchPickerContent(
    paddingValues: PaddingValues,
    selectedStretches: List<UniqueStretch>,
    onAddStretch: (Stretch) -> Unit,
    onRemoveStretch: (UniqueStretch) -> Unit,
    onSortClicked: () -> Unit,
    sortedList: List<Stretch>,
    isLoading: Boolean
) {
    val mainListState = rememberLazyGridState()
    val dropDownListState = rememberLazyListState()
    // derivedStateOf notifies readers only when the boolean flips, not on every scroll offset, and
    // remember keeps the same derived object across recompositions.
    val isDropDownShownState = remember { derivedStateOf { mainListState.hasScrolledItems() } }

    // Scroll the drop-down list to the last selected stretch while it is shown
    LaunchedEffect(selectedStretches.size) {
        // Keyed on the count, so this runs after each add or remove but not after a same-size
        // reorder, and it only scrolls while the card is shown. Example: going from 3 to 4
        // selections scrolls to index 3, the new last chip.
        if (isDropDownShownState.value) {
            dropDownListState.scrollToItem(
                coerceNonNegative(selectedStretches.size - 1)
            )
        }
    }

    // Animates over 200ms between 0dp (shown) and -100dp, which places the 90dp card fully above
    // its own top.
    val dropDownOffsetState by animateDpAsState(
        targetValue = if (isDropDownShownState.value) 0.dp else (-100).dp,
        animationSpec = tween(200),
        label = "drop_down_list_animation"
    )

    // Build main lazy grid component
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1f),
        state = mainListState,
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 12.dp,
            end = 8.dp,
            bottom = paddingValues.calculateBottomPadding() + 160.dp
        ),
        horizontalArrangement = Arrangement.Center,
        content = {
            buildLazyGridContent(
                sortedList,
                selectedStretches,
                onRemoveStretch,
                onSortClicked,
                isLoading,
                onAddStretch
            )
        }
    )

    // Emitted after the grid with zIndex 3 against the grid's 1, so the card draws on top wherever
    // the parent layout overlaps the two.
    DropDownStretchList(
        modifier = Modifier
            .zIndex(3f)
            .absoluteOffset(y = dropDownOffsetState)
            .withFadingEdge(),
        dropDownListState,
        selectedStretches,
        onRemoveStretch
    )
}

// True once the first grid item has scrolled out of view
private fun LazyGridState.hasScrolledItems(): Boolean {
    // With threshold 0 the flag becomes true only when the first visible index is 1 or more, that
    // is, once the full-width header row is entirely off screen.
    val visibleItemsThreshold = 0
    return firstVisibleItemIndex > visibleItemsThreshold
}

private fun DrawScope.drawIndicatorCircle() {
    val color = PanelColor

    // The 30f radius is in raw pixels, and the circle is centered in the badge text's bounds.
    drawCircle(color, 30f)
}
