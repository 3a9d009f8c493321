/*
 * Supplies bottom-sheet composables: the favorites dialog and an empty placeholder.
 */
package app.routine.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.feedback.AddedToFavoritesDialog

internal object BottomSheetComposables {
    val sheetContent: @Composable ColumnScope.() -> Unit = {
        AddedToFavoritesDialog()
    }

    /**
     * Emits no UI, so the slot stays empty.
     */
    val placeholderContent: @Composable () -> Unit = {
    }
}
