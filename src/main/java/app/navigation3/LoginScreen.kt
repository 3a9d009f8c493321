/*
 * Collects the e-mail and password locally and passes them to SettingsViewModel as a Login action,
 * while the view model's state drives the shared AccountForm layout. Navigation on success is left
 * to the view model, which receives onNavigateToHome to call.
 */
package app.navigation3

import account2.AccountAction
import account2.SettingsViewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import app.changeemail.AccountForm
import app.ui.compose.renderPasswordField
import app.ui.textfield.placeholderTextField
import com.bravario.bend.R

/**
 * Logs in with e-mail and password and then goes home; the forgotten-password link leads to
 * [onNavigateToStart].
 */
@Composable
fun LoginScreen(
    onNavigateBack: () -> Unit,
    onNavigateToStart: () -> Unit,
    onNavigateToHome: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps both fields through rotation, so the password goes into saved
    // instance state just like the e-mail.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // onAction reads email and password at tap time, so it always sends the latest typed values.
    AccountForm(
        title = stringResource(R.string.screen_title_login),
        state = state,
        actionText = stringResource(R.string.log_in),
        onBack = onNavigateBack,
        onAction = { viewModel.onEvent(AccountAction.Login(email, password, onNavigateToHome)) },
    ) {
        placeholderTextField(placeHolderText = "Email", text = email, onTextChanged = { email = it })
        // Only the password field gets 24dp of horizontal padding here; the e-mail field uses its
        // own defaults.
        renderPasswordField(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = password,
            placeholderText = "Password",
            onTextChanged = { password = it }
        )
        // Tapping calls onNavigateToStart, and no e-mail is passed along.
        TextButton(modifier = Modifier.padding(horizontal = 12.dp), onClick = onNavigateToStart) {
            Text(text = "Forgot password?")
        }
    }
}
