/*
 * Shows the change-password form: two password fields inside the shared AccountForm, with the view
 * model's state driving the form. Both typed passwords live in rememberSaveable state, so they
 * survive recreation. They are only read when the action fires, and then both go to the view model
 * in a ChangePassword event that also carries onGranted.
 */
package settings

import account2.AccountAction
import account2.SettingsViewModel
import androidx.compose.foundation.layout.padding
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
import com.bravario.bend.R

/** Changes the password: back is [onDenied], a changed password [onGranted]. */
@Composable
fun ChangePasswordContent(
    onDenied: () -> Unit,
    onGranted: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    var currentPassword by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }

    AccountForm(
        title = stringResource(R.string.change_password_title),
        state = state,
        actionText = stringResource(R.string.change_password),
        onBack = onDenied,
        onAction = { viewModel.onEvent(AccountAction.ChangePassword(currentPassword, newPassword, onGranted)) },
    ) {
        renderPasswordField(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = currentPassword,
            placeholderText = "Current password",
            onTextChanged = { currentPassword = it }
        )
        renderPasswordField(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = newPassword,
            placeholderText = "New password",
            onTextChanged = { newPassword = it }
        )
    }
}
