/*
 * Drives the referral-code screen through one MutableStateFlow that the view exposes read-only as
 * uiState. When the screen starts, a lifecycle callback loads any saved code and shows it as an
 * applied discount. applyReferralCode validates the code the user typed and logs the attempt to
 * analytics. On success it hands control back through a callback; on failure it posts an error.
 * Each write replaces the whole ReferralUiState, so a success message and an error never appear
 * together.
 */
package com.bravario.bend.presenters.ui.screens.referral_code

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import i7.Analytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import t5.AmplitudeInstance
import t7.CheckReferralUseCase
import t7.ReferralCodeRepository
import w9.ReferralUiState
import java.util.Locale

class ReferralCodeViewModel(
    private val checkReferralUseCase: CheckReferralUseCase,
    private val getReferralUseCase: ReferralCodeRepository
) : ViewModel(), LifecycleEventObserver {

    private val _uiState = MutableStateFlow(ReferralUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * This runs only once the view model is added as an observer of a lifecycle. It fetches again
     * on every ON_START, so returning to the screen rebuilds the discount text from storage.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                viewModelScope.launch {
                    // When nothing is saved, fetch returns null and the current state, including
                    // any error, stays as it is.
                    val savedReferralCode = getReferralUseCase.fetch() ?: return@launch
                    _uiState.update {
                        ReferralUiState(
                            error = "",
                            appliedSuccess = "${savedReferralCode.value} Off Discount Applied (${savedReferralCode.code.uppercase(Locale.ROOT)})"
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    fun applyReferralCode(referralCode: String, onSuccessful: () -> Unit) {
        viewModelScope.launch {
            val result = checkReferralUseCase.check(referralCode)
            // The success path never writes uiState, so an earlier error message stays until the
            // caller acts on onSuccessful.
            result.onSuccess {
                trackReferralCodeEntered(referralCode, true)
                onSuccessful()
            }
            result.onFailure {
                trackReferralCodeEntered(referralCode, false)
                _uiState.update { _ ->
                    ReferralUiState(
                        error = it.message ?: "Invalid Referral Code",
                        appliedSuccess = ""
                    )
                }
            }
        }
    }

    /**
     * Logs each attempt with the raw code as entered and whether the check succeeded.
     */
    private fun trackReferralCodeEntered(referralCode: String, valid: Boolean) {
        Analytics.track(
            instance = AmplitudeInstance.getInstance(),
            event = "referral_code_entered",
            properties = mapOf(
                "code" to referralCode,
                "valid" to valid
            )
        )
    }
}
