/*
 * Holds the Save button's label as a composable RowScope lambda that a button takes as its
 * content, with the text filling the row and centered.
 */
package ui.editdialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

object SaveButtonContent {
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text("Save", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
    }
}
