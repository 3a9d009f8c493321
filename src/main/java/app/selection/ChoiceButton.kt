/*
 * Draws one option of a single-choice list as a full-width button, 60dp high, whose look depends
 * on whether its id equals selectedId. A selected option is an outlined button with an accent
 * border and a no-op click, so tapping it again does nothing. An unselected option is a filled
 * primary button that reports its id through onSelected. The caller owns the selection and must
 * pass the chosen id back as selectedId before the button redraws as selected.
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
fun ChoiceButton(
    modifier: Modifier = Modifier,
    id: String,
    title: String,
    selectedId: String?,
    onSelected: (String) -> Unit
) {
    // A null selectedId never equals the non-null id, so with no selection every option is drawn
    // as the filled, clickable button.
    if (selectedId == id) {
        OutlinedButton(
            onClick = {},
            modifier = modifier
                .padding(6.dp)
                .fillMaxWidth()
                .height(60.dp),
            shape = ThemeTextStyles.defaultStyle.medium,
            border = BorderStroke(2.dp, ColorTokens.accent()),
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
            modifier = modifier
                .padding(6.dp)
                .fillMaxWidth()
                .height(60.dp),
            shape = ThemeTextStyles.defaultStyle.medium,
            colors = run {
                val primaryButtonColor = ColorTokens.primary()
                ButtonDefaults.buttonColors(
                    containerColor = primaryButtonColor
                )
            }
        ) {
            // The unselected title is bold onPrimary text limited to one line, so a long title is
            // cut off rather than growing the 60dp button.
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
