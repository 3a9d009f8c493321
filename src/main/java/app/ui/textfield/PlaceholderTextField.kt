/*
 * Draws a themed single-line text input with a placeholder and a colored outline in place of the
 * usual underline.
 */
package app.ui.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.ThemeTextStyles

/**
 * The field holds no state of its own. The caller owns the text and must pass the new value back
 * in through onTextChanged, or typing will not show up. The placeholder appears only while the
 * text is empty.
 */
@Composable
internal fun placeholderTextField(
    modifier: Modifier = Modifier,
    placeHolderText: String,
    text: String,
    onTextChanged: (String) -> Unit
) {
    // Modifier order matters here. The 24dp horizontal padding is applied before the border, so
    // the outline sits inset from the parent's edges. The trailing 4dp padding adds space inside
    // the outline. All indicator colors are transparent so that only this custom border is
    // visible.
    TextField(
        value = text,
        onValueChange = { onTextChanged(it) },
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .border(
                border = BorderStroke(2.dp, ColorTokens.outline()),
                shape = ThemeTextStyles.defaultStyle.medium
            )
            .padding(4.dp),
        textStyle = TextStyle(
            color = ColorTokens.inputTextColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        ),
        placeholder = {
            Text(
                text = placeHolderText,
                color = ColorTokens.placeholderColor(),
                fontWeight = FontWeight.Medium
            )
        },
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.colors(
            unfocusedTextColor = ColorTokens.textColor(),
            focusedContainerColor = ColorTokens.fieldBackgroundColor(),
            unfocusedContainerColor = ColorTokens.fieldBackgroundColor(),
            cursorColor = ColorTokens.textColor(),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}
