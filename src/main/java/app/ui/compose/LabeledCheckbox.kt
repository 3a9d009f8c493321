/*
 * Lays out a Material 3 Checkbox and a bold 13 sp label side by side, centred vertically. The
 * caller owns the checked state: the box shows the checked argument, and each tap passes the
 * requested value through a private helper to onCheckedChange.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

/**
 * Checkbox followed by a text label in one row.
 */
@Composable
fun renderLabeledCheckbox(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    checkedColor: Color,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
): Unit {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // checkedColor is used for both the checked and unchecked box, so both states share one
        // colour, and the checkmark takes the field background colour so it shows against that
        // fill.
        Checkbox(
            checked = checked,
            onCheckedChange = { notifyCheckedChange(onCheckedChange, it) },
            colors = CheckboxDefaults.colors(
                checkedColor = checkedColor,
                uncheckedColor = checkedColor,
                checkmarkColor = ColorTokens.fieldBackgroundColor()
            )
        )

        // The label has no click handler of its own; only the box toggles, unless the caller's
        // modifier adds one to the row.
        Text(
            text = text,
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.25.sp
        )
    }
}

private fun notifyCheckedChange(onCheckedChange: (Boolean) -> Unit, checked: Boolean): Unit {
    onCheckedChange.invoke(checked)
}
