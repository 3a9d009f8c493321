/*
 * Shows a referral code entry form with a submit button, and routes the user on by the kind of
 * code the view model reports. Typed text is held in saveable local state, while the description,
 * error message and code type come from the view model's uiState flow. Submitting hands the code
 * to the view model, and the button's loading flag is cleared by either result callback. Free
 * trial and lifetime codes open a confirmation dialog that leads back, and discount codes go to
 * the discount screen.
 */
package app.referrals.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigator.screens.ReferralCodeScreen
import app.player.ui.ConfirmDialog
import app.selection.TitledButton
import app.theme.ColorTokens
import app.ui.components.TopBar
import app.ui.textfield.placeholderTextField
import com.bravario.bend.referrals.data.dtos.ReferralCodeType

/**
 * Composable screen for handling referral code input and submission.
 *
 * @param modifier Modifier passed to the root container.
 * @param viewModel ReferralViewModel used to manage UI state and perform requests.
 * @param onShowDiscountScreen Called when a discount-type referral code is applied.
 * @param onBack Called when user presses back or dismisses the dialog.
 */
@Composable
fun ReferralScreen(
    modifier: Modifier = Modifier,
    viewModel: ReferralViewModel = hiltViewModel(),
    onShowDiscountScreen: () -> Unit,
    onBack: () -> Unit,
) {

    // Wrapped in rememberUpdatedState so the one-shot effect below reads the current owner when it
    // runs, even if the composition local changes later.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    LaunchedEffect(Unit) {
        // Registers the view model as a lifecycle observer, which requires ReferralViewModel to
        // implement LifecycleObserver; the Unit key means this runs once per entry into
        // composition.
        lifecycleOwner.lifecycle.addObserver(viewModel)
    }

    // Recomposes whenever the view model emits a new state; description, errorMessage and
    // referralCodeType are all read from this snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the typed code across configuration changes, unlike the dialog and
    // loading flags below, which reset to false.
    var referralCode by rememberSaveable { mutableStateOf("") }

    var showDialog by remember { mutableStateOf(false) }
    var isButtonLoading by remember { mutableStateOf(false) }

    Scaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            TopBar(
                title = stringResource(ReferralCodeScreen.titleId()),
                onBack = {
                    onBack()
                },
            )
        }
    ) { innerPadding ->
        BackHandler {
            // System back behaves the same as the top bar back arrow.
            onBack()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {

            // Padding on an empty Spacer acts as a fixed 32dp gap above the text field.
            Spacer(modifier = Modifier.padding(top = 32.dp))

            // Referral Code Input
            placeholderTextField(
                placeHolderText = "Referral Code",
                text = referralCode,
                onTextChanged = { newValue -> referralCode = newValue.uppercase() },
            )

            // Description (if present)
            if (uiState.description.isNotEmpty()) {
                // Shown only when the view model has set a non-empty description; the same text
                // also builds the dialog title.
                Text(
                    text = uiState.description,
                    color = ColorTokens.titleColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                )
            }

            // Error Message (if any)
            if (uiState.errorMessage.isNotEmpty()) {
                // Shown only for a non-empty error message, so an empty string means no error.
                Text(
                    text = uiState.errorMessage,
                    color = ColorTokens.subtitleColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                )
            }


            // Takes all remaining height in the Column, pushing the submit button to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // Submit Button
            TitledButton(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp),
                title = "SUBMIT",
                onClick = {
                    isButtonLoading = true
                    viewModel.submitReferralCode(
                        referralCode = referralCode,
                        onSuccess = { isButtonLoading = false },
                        onFailure = { isButtonLoading = false }
                    )
                },
                onVibrated = {
                    when (uiState.referralCodeType) {
                        // The branch reads referralCodeType at the moment TitledButton calls
                        // onVibrated, not when the click started the request.
                        ReferralCodeType.FREE_TRIAL,
                        ReferralCodeType.LIFETIME_ACCESS,
                            -> showDialog = true
                        // Discount codes skip the dialog and navigate straight away.
                        ReferralCodeType.DISCOUNT -> onShowDiscountScreen()
                        // With no code type reported yet, nothing happens.
                        null -> {}
                    }
                },
                isLoading = isButtonLoading,
            )

            // Success confirmation dialog
            if (showDialog) {
                // The title appends " Unlocked" to the description, so "7 Day Trial" becomes "7
                // Day Trial Unlocked"; both confirm and dismiss hide the dialog and then leave the
                // screen.
                ConfirmDialog(
                    title = uiState.description + " Unlocked",
                    onDismiss = {
                        showDialog = false
                        onBack()
                    },
                    onConfirm = {
                        showDialog = false
                        onBack()
                    },
                    confirmText = "OK"
                )
            }
        }
    }
}
