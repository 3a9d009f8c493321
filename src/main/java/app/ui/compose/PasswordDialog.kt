/*
 * Shows a modal dialog that asks for a password and returns the entry to the caller. The caller
 * supplies the title, subtitle and confirm label. Typed text lives in local Compose state and goes
 * to onConfirm only when the confirm button is tapped. Closing the dialog is up to the caller, who
 * should stop composing it from inside onDismiss or onConfirm.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * color only tints the confirm label. Left as Color.Unspecified, Text uses its usual colour from
 * the theme.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun passwordDialog(
    title: String,
    subtitle: String,
    positiveButtonText: String,
    color: Color = Color.Unspecified,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Remember the password input
    var password by remember { mutableStateOf("") }

    // onDismissRequest fires on a tap outside the dialog or a back press. The Cancel button calls
    // the same onDismiss, so the caller handles both cases in one place.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        // Dialog surface
        Surface(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.large,
            color = Color.White
        ) {
            // Dialog content column
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title text
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.Unspecified
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Subtitle text
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Light,
                    color = Color.Unspecified
                )

                // The password field sits 8 dp below the subtitle, closer than the 16 dp gap under
                // the title.
                Spacer(modifier = Modifier.height(8.dp))

                // Password input field
                renderPasswordField(
                    text = password,
                    placeholderText = "",
                    onTextChanged = { password = it })

                Spacer(modifier = Modifier.height(16.dp))

                // Bottom Cancel and Confirm buttons
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    // The Box has CenterEnd alignment, so this Row of buttons sits at the right
                    // edge instead of filling the width.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Cancel Button
                        TextButton(onClick = onDismiss) {
                            Text(text = "Cancel")
                        }

                        Spacer(modifier = Modifier.width(6.dp))

                        // Confirm Button
                        TextButton(onClick = { onConfirm(password) }) {
                            Text(text = positiveButtonText, color = color, fontWeight = FontWeight.Medium)
                        }
                    }
                }
            }
        }
    }
}
