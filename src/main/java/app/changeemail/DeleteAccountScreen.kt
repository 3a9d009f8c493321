/*
 * Wraps a warning and a password field in AccountForm; the action sends DeleteAccount with the
 * typed password and onConfirm, leaving the deletion to the view model.
 */
package app.changeemail

import account2.AccountAction
import account2.SettingsViewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.compose.renderPasswordField
import com.bravario.bend.R

/** Deletes the account and all it holds once the password is given. */
@Composable
fun DeleteAccountScreen(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Kept only on this screen and saved across rotation; it never goes into view-model state.
    var password by rememberSaveable { mutableStateOf("") }

    // Back calls onDismiss directly; while loading the button is disabled, so repeat taps are
    // ignored.
    AccountForm(
        title = stringResource(R.string.delete_account_screen_title),
        state = state,
        actionText = stringResource(R.string.delete_account),
        onBack = onDismiss,
        onAction = { viewModel.onEvent(AccountAction.DeleteAccount(password, onConfirm)) },
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = "Your account, its favourites, custom routines and history are deleted for good."
        )
        // Each keystroke replaces the local password; nothing is checked until the action is
        // pressed.
        renderPasswordField(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = password,
            placeholderText = "Password",
            onTextChanged = { password = it }
        )
    }
}
