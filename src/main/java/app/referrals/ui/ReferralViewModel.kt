/*
 * Drives the referral screen through one StateFlow of ReferralUIState. A lifecycle ON_START loads
 * any stored referral into the description. submitReferralCode checks a typed code, shows loading,
 * then shows either the description and code type or an error message. Each submission is logged
 * as an analytics event, and the caller's callbacks run only after the state is updated.
 */
package app.referrals.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics.Analytics
import app.referral2.GetReferralUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import referral.SetReferralCode
import com.bravario.bend.referrals.data.dtos.ReferralCodeType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import referral.ReferralCode

@HiltViewModel
class ReferralViewModel @Inject constructor(
    private val checkReferralUseCase: SetReferralCode,
    private val getReferralUseCase: GetReferralUseCase
) : ViewModel(), LifecycleEventObserver {

    /**
     * Only this class writes the state; observers read the read-only uiState view.
     */
    private val mutableUiState = MutableStateFlow(ReferralUIState())
    val uiState: StateFlow<ReferralUIState> = mutableUiState.asStateFlow()

    /**
     * Reacts only to ON_START, so the stored referral is reloaded each time the owner starts; the
     * ViewModel must be added as an observer for this to run.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                viewModelScope.launch {
                    // A null referral leaves the current state untouched, including any error or
                    // loading flag.
                    val referral = getReferralUseCase() ?: return@launch
                    mutableUiState.update {currentState ->
                        currentState.copy(
                            description = buildReferralDescription(referral),
                            isLoading = false,
                            referralCodeType = null,
                            errorMessage = ""
                        )
                    }
                }
            }
            else -> {}
        }
    }

    fun submitReferralCode(referralCode: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            // Clears the old description and error before the check, so a stale result never shows
            // beside a new request.
            mutableUiState.update { currentState ->
                currentState.copy(
                    errorMessage = "",
                    description = "",
                    isLoading = true,
                    referralCodeType = null
                )
            }

            // On success the state keeps the referral's type and description. On failure it clears
            // both and shows the exception message, or a fixed text when the message is null.
            checkReferralUseCase(referralCode)
                .onSuccess { referral ->
                    logReferralEntered(referralCode = referral.code, isValid = true)
                    mutableUiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            description = buildReferralDescription(referral),
                            referralCodeType = referral.type,
                            errorMessage = ""
                        )
                    }
                    // The callback runs after the update, so a listener reading uiState sees the
                    // final state.
                    onSuccess()
                }.onFailure { exception ->
                    logReferralEntered(referralCode = referralCode, isValid = false)
                    mutableUiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            errorMessage = exception.message ?: "Invalid Referral Code",
                            referralCodeType = null,
                            description = ""
                        )
                    }
                    onFailure()
                }
        }
    }

    /**
     * Sends one event per submission: success logs the code returned by the check, failure logs
     * the text the user typed.
     */
    private fun logReferralEntered(referralCode: String, isValid: Boolean) {
        AnalyticsLogger.trackEventWithProperties(
            analytics = Analytics.getInstance(),
            eventName = "referral_code_entered",
            properties = mapOf(
                "code" to referralCode,
                "valid" to isValid
            )
        )
    }

    /**
     * Returns an empty string when the type is null; because the when is an expression, it must
     * cover every ReferralCodeType value.
     */
    private fun buildReferralDescription(referral: ReferralCode): String {
        return when (referral.type ?: return "") {
            // For example, description "20%" with code "abc" gives "20% Off Discount Applied
            // (ABC)".
            ReferralCodeType.DISCOUNT -> {
                "${referral.description} Off Discount Applied (${referral.code.uppercase()})"
            }
            ReferralCodeType.FREE_TRIAL -> referral.description
            ReferralCodeType.LIFETIME_ACCESS -> referral.description
        }
    }
}
