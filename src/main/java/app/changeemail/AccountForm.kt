/*
 * Lays out an account screen: a Scaffold with a back top bar, then a scrolling column holding the
 * caller's fields, an optional error line and the primary button. It only reads AccountState,
 * errorMessage for the error line and loading for the button, and never changes it. The caller
 * supplies the fields and the action, so every account screen shares this frame and its rules.
 */
package app.changeemail

import account2.AccountState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.selection.primaryButton
import app.theme.ColorTokens
import app.ui.components.TopBar

/**
 * The frame the account screens share: a top bar with back, the screen's fields, the error the view
 * model holds, and the action button, which waits while an action runs.
 */
@Composable
fun AccountForm(
    title: String,
    state: AccountState,
    actionText: String,
    onBack: () -> Unit,
    onAction: () -> Unit,
    fields: @Composable ColumnScope.() -> Unit,
) {
    // Safe-drawing insets pad the whole Scaffold, and innerPadding then keeps the column clear of
    // the top bar.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = { TopBar(title = title, onBack = onBack) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With spacedBy(16.dp), this 16 dp spacer plus one 16 dp gap puts 32 dp between the
            // top bar and the first field.
            Spacer(modifier = Modifier.height(16.dp))
            fields()
            // An empty message draws nothing, so no gap is left above the button.
            if (state.errorMessage.isNotEmpty()) {
                Text(
                    text = state.errorMessage,
                    color = ColorTokens.subtitleColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth()
                )
            }
            // Disabled whenever state.loading is true, so a second tap cannot start the action
            // again while it runs.
            primaryButton(
                modifier = Modifier.padding(horizontal = 24.dp),
                onClick = onAction,
                enabled = !state.loading,
                text = actionText
            )
        }
    }
}
