/*
 * Shows the signed-in account's name and e-mail, then one text button for each entry in the view
 * model's settingsItems. Log out is handled separately: it sends a LogOut action carrying a
 * success callback that routes home and a failure callback that stores the message shown under the
 * list. Every other item asks the view model for a route and navigates to it.
 */
package app.navigation3

import account2.AccountAction
import account2.SettingsItemType
import account2.SettingsViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.navigation.addRoute
import app.ui.components.TopBar
import com.bravario.bend.R
import com.bravario.bend.app.navigator.models.Screen

/**
 * The account settings: who is signed in, then one row a setting. Log out goes home once the
 * session is reset; the other rows open their screens.
 */
@Composable
fun SettingsActionScreen(
    navController: NavHostController,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // LaunchedEffect keyed on the owner registers the view model as a lifecycle observer once per
    // owner, not on every recomposition.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reloads the account each time the screen starts again, e.g. back from changing the name.
    LaunchedEffect(lifecycleOwner) { lifecycleOwner.lifecycle.addObserver(viewModel) }
    val state by viewModel.state.collectAsState()
    // Uses plain remember, so the error text resets if the screen is recreated; it stays empty
    // until a log out fails.
    var logOutError by remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = { TopBar(title = stringResource(R.string.account_settings), onBack = { navController.popBackStack() }) }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(horizontal = 12.dp)) {
            Text(modifier = Modifier.padding(12.dp), text = state.username)
            Text(modifier = Modifier.padding(horizontal = 12.dp), text = state.email)
            viewModel.settingsItems.forEach { item ->
                TextButton(onClick = {
                    if (item.type == SettingsItemType.LOG_OUT) {
                        // On success this routes home through addRoute; on failure it stores the
                        // message for the text below.
                        viewModel.onEvent(AccountAction.LogOut({ navController.addRoute(Screen.HomeScreen.route) }, { logOutError = it }))
                    } else {
                        // The view model maps the item type to a route and calls back; this screen
                        // only performs the navigation.
                        viewModel.onSettingsItemClick(item.type) { navController.navigate(it) }
                    }
                }) {
                    Text(text = item.name)
                }
            }
            // Shown only after a failed log out has set a non-empty message.
            if (logOutError.isNotEmpty()) Text(modifier = Modifier.padding(12.dp), text = logOutError)
        }
    }
}
