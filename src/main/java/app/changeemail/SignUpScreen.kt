/*
 * Collects the sign-up form in local saved state and hands it to SettingsViewModel as one SignUp
 * action, inside the shared AccountForm frame. Navigation after success is left to the view model
 * through onNavigateToDestination, while back and the log-in link leave directly.
 */
package app.changeemail

import account2.AccountAction
import account2.SettingsViewModel
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.compose.renderPasswordField
import app.ui.textfield.placeholderTextField
import com.bravario.bend.R

/**
 * Creates an account from a name, the e-mail typed twice and a password. E-mail news start ticked
 * unless the region asks for consent first. The log-in link leads to [onNavigateToRoute].
 */
@Composable
fun SignUpScreen(
    onBack: () -> Unit,
    onNavigateToRoute: () -> Unit,
    onNavigateToDestination: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Every form field lives here rather than in the view model and survives rotation through
    // rememberSaveable; the values reach the view model only on submit.
    var name by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var repeatEmail by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Keyed on optInStatus, so a new status resets the box: regionReq true starts it unticked,
    // false starts it ticked; while the status stays the same, the user's choice survives
    // rotation.
    var optIn by rememberSaveable(state.optInStatus) { mutableStateOf(!state.optInStatus.regionReq) }

    // The action sends all five values and the destination callback in one SignUp event; the frame
    // shows the view model's error and disables the button while loading.
    AccountForm(
        title = stringResource(R.string.create_account_title),
        state = state,
        actionText = stringResource(R.string.create_an_account),
        onBack = onBack,
        onAction = {
            viewModel.onEvent(AccountAction.SignUp(name, email, repeatEmail, password, optIn, onNavigateToDestination))
        },
    ) {
        placeholderTextField(placeHolderText = "Name", text = name, onTextChanged = { name = it })
        placeholderTextField(placeHolderText = "Email", text = email, onTextChanged = { email = it })
        // Sent as typed; nothing on this screen compares it with the first e-mail.
        placeholderTextField(placeHolderText = "Repeat email", text = repeatEmail, onTextChanged = { repeatEmail = it })
        renderPasswordField(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = password,
            placeholderText = "Password",
            onTextChanged = { password = it }
        )
        Row(modifier = Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = optIn, onCheckedChange = { optIn = it })
            Text(text = "Send me news and tips by email")
        }
        // Goes to the log-in route without sending anything to the view model, so the typed values
        // stay only in this screen's saved state.
        TextButton(modifier = Modifier.padding(horizontal = 12.dp), onClick = onNavigateToRoute) {
            Text(text = stringResource(R.string.log_in))
        }
    }
}
