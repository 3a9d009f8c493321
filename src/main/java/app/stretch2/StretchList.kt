/*
 * Shows a reorderable vertical list of stretches, where each row has a drag handle, an image, a
 * title and minus, category and plus controls. StretchList wraps a LazyColumn in a reorder state
 * keyed by each item's uniqueId. A long-press drag reports a move as a pair of those ids through
 * onStretchMoved, and the caller is expected to apply it to uniqueStretches. ExerciseRow lays out
 * one row with ConstraintLayout and hands the row's uniqueId back through the plus and minus
 * callbacks. A small List extension pairs each index with its element.
 */
package app.stretch2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.gallery.GalleryText
import app.routine4.Stretch
import app.stretch.UniqueStretch
import app.theme.ColorTokens
import app.player.ui.BodyText
import app.player.ui.UppercaseText
import app.util2.coloredShadow
import coil.compose.AsyncImage
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import java.util.Locale

@Composable
fun StretchList(
    modifier: Modifier,
    paddingValues: PaddingValues,
    uniqueStretches: List<UniqueStretch>,
    onPlusPressed: (Long) -> Unit,
    onMinusPressed: (Long) -> Unit,
    onStretchMoved: (Long, Long) -> Unit,
) {

    // The library reports moves with the items' keys. The casts to Long hold only because the
    // items below are keyed by uniqueId. Keying them by any other type would make these casts
    // throw. Nothing is reordered here, so the row only stays in its new place once the caller
    // updates uniqueStretches.
    val state = rememberReorderableLazyListState(onMove = { from, to ->
        onStretchMoved(
            from.key as Long,
            to.key as Long
        )
    })

    // The reorderable and long-press detector modifiers must share the same state, and the column
    // must use state.listState so the library can track item positions. The bottom padding adds
    // 160.dp to the inset. For example, a 24.dp inset gives 184.dp of space below the last row.
    LazyColumn(
        modifier
            .fillMaxSize()
            .reorderable(state)
            .detectReorderAfterLongPress(state),
        state = state.listState,
        contentPadding = PaddingValues(bottom = paddingValues.calculateBottomPadding() + 160.dp),
    ) {
        // Keys must be unique within the list, because LazyColumn rejects duplicate keys. The same
        // uniqueId is passed to ReorderableItem, so the dragged item and the reported key stay in
        // step.
        items(uniqueStretches,
            key = {
                it.uniqueId
            }) { uniqueStretch ->
            ReorderableItem(state, uniqueStretch.uniqueId) { isDragging ->
                ExerciseRow(modifier = Modifier.background(ColorTokens.CardBackground), exercise = uniqueStretch.stretch, onPlusPressed = onPlusPressed, onMinusPressed = onMinusPressed, stretchId = uniqueStretch.uniqueId)
            }
        }
    }
}

@Composable
fun ExerciseRow(
    modifier: Modifier,
    exercise: Stretch,
    onPlusPressed: (Long) -> Unit,
    onMinusPressed: (Long) -> Unit,
    stretchId: Long
) {

    // Every child links its top and bottom to the parent, so all of them are vertically centred in
    // one row.
    ConstraintLayout (modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {

        val (drag, image, title, minus, category, plus) = createRefs()

        AsyncImage(
            model = R.drawable.outline_swap_vert_24,
            contentDescription = "drag icon",
            modifier = Modifier
                .constrainAs(drag) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .size(25.dp),
            contentScale = ContentScale.Crop
        )

        Box(
            Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The image box starts 8.dp after the drag handle. The title then anchors to
                    // the end of this box.
                    start.linkTo(drag.end, 8.dp)
                }
        ) {
            AsyncImage(
                model = exercise.images.first(),
                contentDescription = "exercise image",
                modifier = Modifier
                    .size(65.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            // The two-sided badge is drawn in the same Box over the image and shifted 10.dp right.
            // Its circular card-coloured background separates it from the photo.
            if (exercise.isBothSides) {
                AsyncImage(
                    model = R.drawable.baseline_sync_24,
                    contentDescription = "",
                    modifier = Modifier
                        .size(28.dp)
                        .offset(x = 10.dp)
                        .background(
                            color = ColorTokens.CardBackground,
                            shape = CircleShape
                        )
                        .padding(3.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        BodyText(
            exercise.title.text,
            Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(image.end, 16.dp)
                    end.linkTo(minus.start, 16.dp)
                    // Because the width fills the constraints, the title takes the space between
                    // the image and the minus button, with 16.dp on each side, so long titles are
                    // cut off with an ellipsis instead of pushing the buttons.
                    width = Dimension.fillToConstraints
                },
            16.sp,
            FontWeight.Bold,
            maxLines = 1,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )

        // The callback gets the row's uniqueId, not an id on Stretch. This lets two copies of the
        // same stretch be adjusted separately.
        FilledIconButton(
            onClick = { onMinusPressed(stretchId) },
            modifier = Modifier
                .constrainAs(minus) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The right-hand controls chain from the end: plus sits at the parent's end,
                    // the 50.dp category label sits left of it, and minus sits left of the label.
                    end.linkTo(category.start)
                }
                .size(25.dp)
                .coloredShadow(ColorTokens.shadow, 0.15f, 50.dp, 10.dp, 0.5f, 12.5.dp, 12.5.dp),
            shape = RoundedCornerShape(50),
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = ColorTokens.CardBackground)
        ) {
            Text(text = "-")
        }

        UppercaseText(
            GalleryText.getString(exercise.category).uppercase(Locale.ROOT),
            Modifier
                .width(50.dp)
                .constrainAs(category) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(plus.start)
                },
            16.sp,
            FontWeight.Bold,
            color = ColorTokens.accent
        )

        FilledIconButton(
            onClick = { onPlusPressed(stretchId) },
            modifier = Modifier
                .constrainAs(plus) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // This is the anchor for the right-hand group. Moving it shifts the category
                    // label and the minus button too.
                    end.linkTo(parent.end)
                }
                .size(25.dp)
                .coloredShadow(ColorTokens.shadow, 0.15f, 50.dp, 10.dp, 0.5f, 12.5.dp, 12.5.dp),
            shape = RoundedCornerShape(50),
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = ColorTokens.CardBackground)
        ) {
            Text(text = "+")
        }
    }
}

// Maps each element to its position in the list.
fun <T> List<T>.toIndexedMap(): Map<Int, T> =
    mapIndexed { index, item -> index to item }.toMap()
