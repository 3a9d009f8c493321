/*
 * Renders the available-stretch cell at a given index of sortedList; the index must be in bounds
 * or the lookup throws.
 */
package app.tordetro

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.routine4.Stretch

class SortedStretchItems(
    private val sortedList: List<Stretch>,
    private val onAddStretch: (Stretch) -> Unit
) {
    @Composable
    fun renderSortedItem(scope: LazyGridItemScope, index: Int) {
        AvailableStretchItem(sortedList[index], onAddStretch)
    }
}
