/*
 * Builds the banner message for the static splash screen from membership status and the referral
 * discount. On each ON_START it shows a membership message when billing reports an active
 * membership, otherwise a discount message from the repository, otherwise an empty message.
 * Separately, every successful purchase event fetches the discount again and replaces the message.
 * Both paths write a whole new StaticSplashState, so the most recent write wins.
 */
package com.bravario.bend.presenters.ui.screens.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import purchases.PurchaseEvents
import referral.ReferralCodeRepository
import state.StaticSplashState

class StaticSplashScreenViewModel(private val getReferralUseCase: ReferralCodeRepository) :
    ViewModel(),
    LifecycleEventObserver {
    private val _state = MutableStateFlow(StaticSplashState())
    val state: StateFlow<StaticSplashState> = _state.asStateFlow()

    init {
        // Observe purchase events
        viewModelScope.launch {
            // Collects for the view model's lifetime; failed purchases and a null discount leave
            // the state unchanged.
            PurchaseEvents.purchaseEvents().collect { success ->
                if (!success) return@collect

                val discount = getReferralUseCase.fetchDiscount() ?: return@collect
                // For example, amount 10 and code "abc" give "10 Off Discount Applied (ABC)".
                val message = "${discount.amount} Off Discount Applied (${
                    discount.code.uppercase()
                })"

                // Builds a new state instead of copying, so all fields other than the message take
                // their StaticSplashState defaults.
                _state.update { StaticSplashState(message) }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Each start launches a fresh check, so returning to the screen reads membership and
            // the discount again; other events do nothing.
            Lifecycle.Event.ON_START -> {
                viewModelScope.launch {
                    // Reads the current value once; later membership changes are not observed
                    // here.
                    val isMember = BillingManager.membershipActive.value

                    if (isMember) {
                        // The explicit false differs from the default the other branches use.
                        _state.update { StaticSplashState("Membership Activated", false) }
                        return@launch
                    }

                    val discount = getReferralUseCase.fetchDiscount()

                    if (discount == null) {
                        // With no discount the message is set empty, replacing any earlier one.
                        _state.update { StaticSplashState("") }
                        return@launch
                    }

                    val message = "${discount.amount} Off Discount Applied (${
                        discount.code.uppercase()
                    })"

                    _state.update { StaticSplashState(message) }
                }
            }

            else -> {}
        }
    }
}
