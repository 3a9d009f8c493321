/*
 * Fills the shared AccountForm with one e-mail field. Its action sends that text and onBack to the
 * view model as a RestorePassword event, and the view model's state drives the form.
 */
package changeemail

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
import app.changeemail.AccountForm
import app.ui.textfield.placeholderTextField
import com.bravario.bend.R

/** Sends a password-reset link to the e-mail given, then goes back. */
@Composable
fun ForgotPasswordContent(
    onBack: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps the typed e-mail across rotation and process recreation.
    var email by rememberSaveable { mutableStateOf("") }

    // No check happens here: an empty field is sent as an empty string.
    AccountForm(
        title = stringResource(R.string.title_reset_password),
        state = state,
        actionText = "Send reset link",
        onBack = onBack,
        onAction = { viewModel.onEvent(AccountAction.RestorePassword(email, onBack)) },
    ) {
        placeholderTextField(placeHolderText = "Email", text = email, onTextChanged = { email = it })
    }
}
