/*
 * Wraps a Material 3 TextField in a full-width, bordered, single-line input whose colours and
 * corner shape come from ColorTokens and AppShapes. Edits go from the TextField through a private
 * helper that hands the new string straight to the caller's onTextChanged. The field keeps no text
 * state of its own, so what it shows is only the text the caller passes back in.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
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
import app.theme.AppShapes
import app.theme.ColorTokens

/**
 * Single-line bordered text input with a placeholder.
 */
@Composable
fun renderInputField(
    modifier: Modifier = Modifier,
    text: String,
    placeholderText: String,
    options: KeyboardOptions = KeyboardOptions.Default,
    onTextChanged: (String) -> Unit,
    enabled: Boolean = true
): Unit {
    // Padding comes before the border, so the 8 dp top gap sits outside the outline, and the 2 dp
    // rounded border is drawn around the width-filled area. The caller's modifier is applied
    // first, so its settings wrap all of these.
    val textFieldModifier = modifier
        .padding(start = 0f.dp, top = 8.dp, end = 0f.dp, bottom = 0f.dp)
        .fillMaxWidth()
        .border(BorderStroke(2.dp, ColorTokens.borderColor()), AppShapes.rounded(AppShapes.fieldCorner()))

    // All three indicator colours are transparent, so the modifier border is the only outline, and
    // the container colour is the same whether the field is focused, unfocused or disabled.
    TextField(
        value = text,
        onValueChange = { notifyTextChanged(onTextChanged, it) },
        modifier = textFieldModifier,
        enabled = enabled,
        readOnly = false,
        textStyle = TextStyle(
            color = ColorTokens.textColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        ),
        placeholder = {
            Text(
                text = placeholderText,
                color = ColorTokens.placeholderColor(),
                fontWeight = FontWeight.Medium
            )
        },
        keyboardOptions = options,
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.colors(
            unfocusedTextColor = ColorTokens.inputTextColor(),
            focusedContainerColor = ColorTokens.fieldBackgroundColor(),
            unfocusedContainerColor = ColorTokens.fieldBackgroundColor(),
            disabledContainerColor = ColorTokens.fieldBackgroundColor(),
            cursorColor = ColorTokens.inputTextColor(),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

/**
 * Forwards each new value unchanged; if the caller does not store it and pass it back as text, the
 * typed change is lost on the next recomposition.
 */
private fun notifyTextChanged(onTextChanged: (String) -> Unit, text: String): Unit {
    onTextChanged.invoke(text)
}
