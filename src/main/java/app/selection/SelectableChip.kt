/*
 * Draws one chip for an id: filled when the id is absent from selectedIds, and outlined with a
 * primary border when it is present. A click only reports the id, through onSelected from the
 * filled chip or onUnselected from the outlined one. The chip keeps no state of its own, so its
 * look changes only after the caller passes a new selectedIds.
 */
package app.selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.TitleText
import app.theme.ColorTokens
import app.theme.ShapeTokens

@Composable
fun SelectableChip(
    id: String,
    title: String,
    selectedIds: List<String>,
    onSelected: (String) -> Unit,
    onUnselected: (String) -> Unit,
) {
    // A linear search of the list. An empty list shows every chip unselected, and a repeated id
    // counts the same as one: for example, id "b" with ["a", "b", "b"] is selected.
    val isSelected = selectedIds.contains(id)
    if (isSelected) {
        OutlinedButton(
            onClick = { onUnselected(id) },
            modifier = Modifier.padding(6.dp).fillMaxWidth().height(60.dp),
            shape = ShapeTokens.roundedShape(ShapeTokens.chipCorner()),
            border = BorderStroke(2.dp, ColorTokens.primary())
        ) {
            TitleText(text = title, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    } else {
        // Both branches share padding, full width, 60dp height and corner shape, so toggling swaps
        // only colors, border and text style.
        Button(
            onClick = { onSelected(id) },
            modifier = Modifier.padding(6.dp).fillMaxWidth().height(60.dp),
            shape = ShapeTokens.roundedShape(ShapeTokens.chipCorner()),
            colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.chipBackground())
        ) {
            // Unselected titles are limited to one line; selected titles through TitleText
            // have no such limit here.
            Text(
                text = title,
                color = ColorTokens.chipText(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
