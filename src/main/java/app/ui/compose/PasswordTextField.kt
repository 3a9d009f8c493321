/*
 * Builds a bordered single-line password TextField that masks its text by default and offers a
 * trailing eye icon to reveal or hide it. Visibility is a Boolean MutableState created through
 * rememberSaveable and read and written only through small private helpers. Flipping it recomposes
 * the field, which then switches between PasswordVisualTransformation and no transformation and
 * swaps the icon and its description. The text itself stays with the caller, who gets every edit
 * through onTextChanged.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppShapes
import app.theme.ColorTokens

/**
 * Single-line password field; a trailing icon toggles whether the text is shown.
 */
@Composable
fun renderPasswordField(
    modifier: Modifier = Modifier,
    text: String,
    placeholderText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean = true
): Unit {
    // Starts false, so the password is masked on first show; the state belongs to this field
    // instance and survives recomposition and saved-state restore.
    val isPasswordVisible = rememberSaveable { createVisibilityState() }

    // Read during composition, so each toggle triggers a recomposition that picks the new
    // transformation; a new PasswordVisualTransformation is created on every masked recomposition.
    val visualTransformation =
        if (readPasswordVisible(isPasswordVisible)) VisualTransformation.None
        else PasswordVisualTransformation()

    // Same layout as the plain input: an 8 dp top gap outside a 2 dp rounded border over the full
    // width.
    val textFieldModifier = modifier
        .padding(start = 0f.dp, top = 8.dp, end = 0f.dp, bottom = 0f.dp)
        .fillMaxWidth()
        .border(BorderStroke(2.dp, ColorTokens.borderColor()), AppShapes.rounded(AppShapes.fieldCorner()))

    // Text is 18 sp here, against 16 sp in the plain input, and the keyboard type is fixed to
    // Password, so callers cannot pass KeyboardOptions. When the text is empty the trailing slot
    // draws nothing, but the visibility state is not reset. A field revealed before it was cleared
    // stays revealed once typing resumes.
    TextField(
        value = text,
        onValueChange = { invokeOnTextChanged(onTextChanged, it) },
        modifier = textFieldModifier,
        enabled = enabled,
        readOnly = false,
        textStyle = TextStyle(
            color = ColorTokens.textColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        ),
        placeholder = {
            Text(
                text = placeholderText,
                color = ColorTokens.placeholderColor(),
                fontWeight = FontWeight.Medium
            )
        },
        trailingIcon = {
            // No toggle while the field is empty
            if (text.length == 0) return@TextField

            val iconRes =
                if (readPasswordVisible(isPasswordVisible)) R.drawable.ic_eye_off
                else R.drawable.ic_eye

            val description =
                if (readPasswordVisible(isPasswordVisible)) "Hide password"
                else "Show password"

            IconButton(onClick = {
                writePasswordVisible(isPasswordVisible, !readPasswordVisible(isPasswordVisible))
            }) {
                // The icon shows the action a tap performs: eye-off while the text is visible, eye
                // while it is masked. Its description follows the same state for screen readers.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = description,
                    tint = ColorTokens.iconColor()
                )
            }
        },
        isError = false,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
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
 * Runs only inside rememberSaveable's initializer, so it is called only when no remembered or
 * restored value exists.
 */
private fun createVisibilityState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

/**
 * Reading value inside composition or a composable lambda subscribes that scope, so the
 * transformation, icon and description all update after a write.
 */
private fun readPasswordVisible(isPasswordVisible: MutableState<Boolean>): Boolean {
    return isPasswordVisible.value
}

/**
 * Called from the icon's click handler; writing value schedules recomposition of every scope that
 * read it.
 */
private fun writePasswordVisible(isPasswordVisible: MutableState<Boolean>, visible: Boolean): Unit {
    isPasswordVisible.value = visible
}

/**
 * Passes each edit on unchanged; the field shows new text only after the caller feeds it back as
 * text.
 */
private fun invokeOnTextChanged(onTextChanged: (String) -> Unit, text: String): Unit {
    onTextChanged.invoke(text)
}
