/*
 * Lays out a scrolling choice editor with a top bar and shows an unsaved-changes dialog over it
 * while the caller's flag is set. The screen keeps no state of its own beyond the scroll position,
 * so whether the alert appears, and what leaving does, is decided by the caller through the flag
 * and callbacks.
 */
package app.choices

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.player.ui.BodyText
import app.ui.components.TopBar
import com.bravario.bend.R

/**
 * A choice editor: the options under a title. Leaving (back) runs [onContinueAction]; while
 * [isCancelAlertShown] the unsaved-changes alert offers to save ([onCancelAction]), to discard
 * ([onHideCancelAlert]) or, dismissed, to stay ([onResetCancelAlert]).
 */
@Composable
fun ChoicesScreenContent(
    stringTitle: String,
    title: String,
    onContinueAction: () -> Unit,
    onCancelAction: () -> Unit,
    isCancelAlertShown: Boolean,
    onResetCancelAlert: () -> Unit,
    onHideCancelAlert: () -> Unit,
    content: @Composable () -> Unit,
) {
    // System back and the top bar's back arrow both call onContinueAction, so leaving takes the
    // same path whichever is used.
    BackHandler { onContinueAction() }
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = { TopBar(title = stringTitle, onBack = onContinueAction) },
    ) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 18.dp).verticalScroll(rememberScrollState())) {
            // limitLines = false lets a long title wrap in full instead of being cut.
            BodyText(text = title, modifier = Modifier.padding(6.dp), limitLines = false)
            // The content sits inside a vertically scrolling column, so it must not hold its own
            // vertical lazy list, which cannot be measured under an unbounded height.
            content()
        }
    }
    // The dialog is drawn outside the Scaffold and only while the flag is true; it goes away only
    // when the caller clears the flag through one of the callbacks.
    if (isCancelAlertShown) {
        AlertDialog(
            onDismissRequest = onResetCancelAlert,
            confirmButton = { TextButton(onClick = onCancelAction) { Text(stringResource(R.string.choices_unsaved_save)) } },
            dismissButton = { TextButton(onClick = onHideCancelAlert) { Text(stringResource(R.string.choices_unsaved_discard)) } },
            title = { Text(stringResource(R.string.choices_unsaved_title)) },
        )
    }
}
