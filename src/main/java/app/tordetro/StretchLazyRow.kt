/*
 * Builds the body of the drop-down card that lists the selected stretches. With at least one
 * selection, renderCardContent shows a horizontal LazyRow driven by the caller's
 * dropDownListState, and renderLazyRowContent adds one numbered chip per selection. With none, it
 * shows a centered placeholder text instead. Because the list state comes from outside, the caller
 * can scroll this row to a chip.
 */
package app.tordetro

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.stretch.UniqueStretch
import app.theme.SecondaryTextColor

class StretchLazyRow(
    private val uniqueSelectedStretches: List<UniqueStretch>,
    private val dropDownListState: LazyListState,
    private val onRemoveStretch: (UniqueStretch) -> Unit
) {

    // Build selected stretch item
    fun renderLazyRowContent(scope: LazyListScope) {
        // The list position goes to the chip, which shows it plus one as its badge number, while
        // removal passes the UniqueStretch itself rather than the index.
        scope.itemsIndexed(uniqueSelectedStretches) { index, uniqueStretch ->
            SelectedStretchChip(uniqueStretch, index, onRemoveStretch)
        }
    }

    @Composable
    fun renderCardContent(scope: ColumnScope) {
        if (!uniqueSelectedStretches.isEmpty()) {
            // The 12dp start and end content padding is part of the scrollable area, so the first
            // and last chips sit inset from the card's edges.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                state = dropDownListState,
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    renderLazyRowContent(this)
                }
            )
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.empty_selected_list),
                    modifier = Modifier.fillMaxWidth(),
                    color = SecondaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.4.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
