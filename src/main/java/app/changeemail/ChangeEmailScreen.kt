/*
 * Shows name and e-mail fields bound to SettingsViewModel state inside AccountForm, sending each
 * keystroke as an action. Save sends CheckNameAndEmail with two callbacks, one of which opens the
 * password dialog; the dialog's confirm sends ChangeNameAndEmail with the password.
 */
package app.changeemail

import account2.AccountAction
import account2.SettingsViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.compose.passwordDialog
import app.ui.textfield.placeholderTextField
import com.bravario.bend.R

/**
 * Edits the account's name and e-mail. A new name alone is saved at once; a new e-mail first asks
 * for the password.
 */
@Composable
fun ChangeEmailScreen(
    onClose: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps the dialog open across rotation.
    var askPassword by rememberSaveable { mutableStateOf(false) }

    // The view model decides which callback runs; this screen only opens the dialog when asked.
    AccountForm(
        title = stringResource(R.string.change_name_and_email_title),
        state = state,
        actionText = "Save",
        onBack = onClose,
        onAction = {
            viewModel.onEvent(AccountAction.CheckNameAndEmail(state.username, state.email, { askPassword = true }, onClose))
        },
    ) {
        // Text comes from view-model state, so an edit shows only after the view model applies the
        // action.
        placeholderTextField(placeHolderText = "Name", text = state.username, onTextChanged = {
            viewModel.onEvent(AccountAction.UsernameChanged(it))
        })
        placeholderTextField(placeHolderText = "Email", text = state.email, onTextChanged = {
            viewModel.onEvent(AccountAction.EmailChanged(it))
        })
    }

    if (askPassword) {
        // Confirm closes the dialog before sending, and uses the name and e-mail held in state at
        // that moment.
        passwordDialog(
            title = stringResource(R.string.change_name_and_email_title),
            subtitle = "Enter your password to change your email.",
            positiveButtonText = "Save",
            onDismiss = { askPassword = false },
            onConfirm = { password ->
                askPassword = false
                viewModel.onEvent(AccountAction.ChangeNameAndEmail(state.username, state.email, password, onClose))
            },
        )
    }
}
