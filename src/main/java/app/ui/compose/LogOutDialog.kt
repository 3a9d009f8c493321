/*
 * Shows a yes/no confirmation before logging out, naming the account by the email it is given, by
 * filling in the shared ConfirmDismissDialog.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import app.player.ui.ConfirmDismissDialog

/**
 * The visible flag goes into ConfirmDismissDialog's isPermanentlyDenied parameter. Tapping Cancel
 * or dismissing the dialog calls onNegativeClicked.
 */
@Composable
fun logOutDialog(
    visible: Boolean, onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit, email: String
) = ConfirmDismissDialog(
    isPermanentlyDenied = visible,
    onDismiss = onNegativeClicked,
    onConfirm = onPositiveClicked,
    title = "Log Out",
    body = "Are you sure you want to log out as $email?",
    confirmText = "Log Out",
    dismissText = "Cancel"
)
