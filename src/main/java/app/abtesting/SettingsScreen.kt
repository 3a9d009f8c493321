/*
 * Renders the A/B testing settings screen as a scaffold with a back-navigating top bar above the
 * menu items from the view model's state. Each item click passes through wrapper helpers to
 * handleSettingsAction. That function either sends a SettingsEvent to the view model, with a toast
 * for the two resets, or opens the variant edit dialog. Whether the dialog is visible is held in a
 * remembered Boolean state local to the composable. Confirming the dialog sends SetABVariant and
 * then hides it, while dismissing it only hides it.
 */
package app.abtesting

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.WindowInsets
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.components.TopBar
import menuitem.MenuItem
import menuitem.SettingKey
import resources.OnboardingUiState
import ui.editdialog.renderEditDialog

@Composable
fun SettingsScreen(
    navController: NavController,
    viewModel: SettingsViewModel = hiltViewModel(),
) {


    // The context is captured during composition because the click handlers run outside it and
    // still need a context for their toasts.
    val context = LocalContext.current

    // collectAsState makes this composable recompose each time the view model's uiState emits, and
    // later reads go through getUiState.
    val uiState = viewModel.uiState.collectAsState()
    // remember keeps the dialog flag across recompositions, but the flag is not saved across
    // configuration changes.
    val showVariantDialog = remember { mutableStateOf(false) }


    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            TopBar(
                title = stringResource(OnboardingUiState.settingsTitleRes()),
                onBack = { popBackStackOnClick (navController) }
            )
        },
// Use Material 3 scaffold for the basic screen structure
        content = { innerPadding ->
            SettingsScreen(
                modifier = Modifier.padding(innerPadding),
                settings = getUiState(uiState).testingItemList,
                onItemClick = {
                    onSettingsActionWrapper(viewModel,context,showVariantDialog, it)
                }
            )
            if (isVariantDialogShown(showVariantDialog)) {
                // The dialog is composed only while the flag is true, and its text starts from the
                // variant held in state at that recomposition.
                renderEditDialog(
                    onDismiss = { onVariantDismissedWrapper(showVariantDialog) },
                    initialText = getUiState(uiState).currentABTestVersion,
                    onConfirm = { onVariantSelected(viewModel,showVariantDialog, it) }
                )
            }
        }
    )
}

private fun popBackStackOnClick(
    navController: NavController
) {
    navController.popBackStack()
}

private fun getUiStateValue(state: androidx.compose.runtime.State<SettingsUiState>): SettingsUiState {
    return state.value
}

private fun getVariantDialogValue(showVariantDialog: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return showVariantDialog.value
}

private fun setVariantDialogValue(showVariantDialog: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    showVariantDialog.value = value
}

fun getUiState(
    state: androidx.compose.runtime.State<SettingsUiState>
): SettingsUiState = getUiStateValue(state)

/**
 * Reading the flag inside composition subscribes the caller, so a later write triggers
 * recomposition.
 */
fun isVariantDialogShown(showVariantDialog: androidx.compose.runtime.MutableState<Boolean>): Boolean =
    getVariantDialogValue(showVariantDialog)

fun setVariantDialogShown(showVariantDialog: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    setVariantDialogValue(showVariantDialog, value)
}

private fun onSettingsActionWrapper(
    viewModel: SettingsViewModel,
    context: Context,
    showVariantDialog: androidx.compose.runtime.MutableState<Boolean>,
    item: MenuItem
) {
    handleSettingsAction(viewModel, context, showVariantDialog, item)
}

private fun onVariantSelected(
    viewModel: SettingsViewModel,
    showVariantDialog: androidx.compose.runtime.MutableState<Boolean>,
    variant: String
) {
    confirmVariantSelection(viewModel, showVariantDialog, variant)
}

private fun onVariantDismissedWrapper(
    showVariantDialog: androidx.compose.runtime.MutableState<Boolean>
){
    dismissVariantDialog(showVariantDialog)
}

private fun handleSettingsAction(
    viewModel: SettingsViewModel,
    context: Context,
    showVariantDialog: androidx.compose.runtime.MutableState<Boolean>,
    item: MenuItem
) {
    // Each key maps to one action: PREMIUM and the two resets send events, and the variant key
    // only changes local UI state.
    when (item.function) {
        // A PREMIUM item must be a MenuItem.Switch, because this cast throws ClassCastException
        // for any other subtype.
        SettingKey.PREMIUM -> viewModel.onEvent(
            SettingsEvent.SetPremiumUser(item as MenuItem.Switch)
        )
        // Opening the dialog only flips the flag, so the view model hears nothing until the user
        // confirms a value.
        SettingKey.AB_TESTING_VARIANT -> {
            setVariantDialogShown(showVariantDialog, true)
        }
        SettingKey.RESET_ONBOARDING_COMPLETED -> {
            viewModel.onEvent(SettingsEvent.ResetOnboarding)
            // The toast is shown as soon as onEvent returns, and nothing here checks how the reset
            // turned out.
            Toast.makeText(context, "Reset Onboarding Completed", Toast.LENGTH_SHORT).show()
        }
        SettingKey.RESET_GIFT_OPENED -> {
            viewModel.onEvent(SettingsEvent.ResetGiftOpened)
            Toast.makeText(context, "Reset Gift Opened", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Dismissing hides the dialog without sending any event, so the stored variant stays as it was.
 */
private fun dismissVariantDialog(
    showVariantDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    setVariantDialogShown(showVariantDialog, false)
}

private fun confirmVariantSelection(
    viewModel: SettingsViewModel,
    showVariantDialog: androidx.compose.runtime.MutableState<Boolean>,
    variant: String
) {
    // The confirmed text goes to the view model unchanged, with no trimming or validation here,
    // and clearing the flag afterwards removes the dialog on the next recomposition.
    viewModel.onEvent(SettingsEvent.SetABVariant(variant))
    setVariantDialogShown(showVariantDialog, false)
}
