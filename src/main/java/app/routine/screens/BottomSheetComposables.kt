package app.routine.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.feedback.AddedToFavoritesContent

internal object BottomSheetComposables {
    val sheetContent: @Composable ColumnScope.() -> Unit = {
        AddedToFavoritesContent()
    }

    /**
     * Empty composable, so any slot given this value draws nothing.
     */
    val placeholderContent: @Composable () -> Unit = {
    }
}
