/*
 * Shows a modal dialog with one text field, seeded from currentValue, and a Save button. Edits
 * stay in local state until Save passes the current text to onSave. Dismissing only calls
 * onDismiss and never hands the typed text out. Save does not call onDismiss, so the caller must
 * close the dialog after saving.
 */
package ui.editdialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderEditDialog(onDismiss: () -> Unit, currentValue: String, onSave: (String) -> Unit) {

    // remember has no key, so the draft survives recompositions, but a new currentValue passed
    // while the dialog is shown does not reset the text.
    var textState by remember { mutableStateOf(currentValue) }

    BasicAlertDialog(onDismissRequest = { onDismiss() }) {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = MaterialTheme.shapes.large,
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {

                // Each keystroke writes textState, which recomposes the field with the new value.
                TextField(value = textState, onValueChange = { textState = it }, modifier = Modifier.fillMaxWidth())

                Spacer(modifier = Modifier.height(16.dp))

                FilledTonalButton(
                    onClick = { onSave(textState) }, content = SaveButtonContent.saveButtonContent
                )
            }
        }
    }
}
