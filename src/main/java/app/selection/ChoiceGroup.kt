/*
 * Draws one option of a single-choice group as a full-width button, 40dp high, chosen by comparing
 * its id with selectedId. The selected option is outlined with a primary border and ignores
 * clicks. The other options are filled primary buttons that pass their id to onSelected. The
 * layout uses a fresh Modifier and takes none from the caller. Because selectedId is non-null, the
 * caller must always supply some id, even when no option should appear chosen.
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
import app.player.ui.BodyText
import app.theme.ColorTokens
import app.theme.ThemeTextStyles

@Composable
fun ChoiceGroup(
    id: String,
    title: String,
    selectedId: String,
    onSelected: (String) -> Unit
) {
    // If selectedId matches none of the ids, every option renders filled and clickable.
    if (selectedId == id) {
        OutlinedButton(
            onClick = {},
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth()
                .height(40.dp),
            shape = ThemeTextStyles.defaultStyle.medium,
            border = BorderStroke(2.dp, ColorTokens.primary()),
        ) {
            BodyText(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    } else {
        // Действующий
        Button(
            onClick = { onSelected.invoke(id) },
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth()
                .height(40.dp),
            shape = ThemeTextStyles.defaultStyle.medium,
            colors = run {
                val primaryButtonColor = ColorTokens.primary()
                ButtonDefaults.buttonColors(
                    containerColor = primaryButtonColor
                )
            }
        ) {
            // A bold, single-line title keeps the 40dp height fixed. Longer titles are cut instead
            // of wrapping.
            Text(
                text = title,
                color = ColorTokens.onPrimary(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
