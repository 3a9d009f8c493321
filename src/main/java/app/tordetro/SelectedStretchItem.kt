/*
 * Picks the top grid cell's content: SortHeader's prompt when no stretch is selected, otherwise
 * SelectedStretchesFlow with a removable chip per selection.
 */
package app.tordetro

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.stretch.UniqueStretch

class SelectedStretchItem(
    private val selectedStretches: List<UniqueStretch>,
    private val onRemoveStretch: (UniqueStretch) -> Unit
) {
    @Composable
    fun renderSelectedItem(scope: LazyGridItemScope) {
        if (selectedStretches.isEmpty()) {
            SortHeader()
        } else {
            SelectedStretchesFlow(selectedStretches, onRemoveStretch)
        }
    }
}
