/*
 * Runs a testing screen whose options are held in one state flow that the screen observes.
 * Creating it launches a coroutine that reads the stored premium flag and A/B variant once and
 * writes them into that state. Events from the screen write to preference stores and the billing
 * manager; only the premium toggle also changes the option list in the state.
 */
package com.bravario.bend.presenters.ui.screens.testing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import options.TestingOption
import options.TestingOptionType
import preferences.AnalyticsPreferences
import preferences.GiftScreenPreferences
import preferences.SettingsPrefStore
import uistate.TestingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestingViewModel(
    private val analyticsPref: AnalyticsPreferences,
    private val settingsPrefStore: SettingsPrefStore,
    private val giftScreenPreferences: GiftScreenPreferences
) : ViewModel() {

    private val testingOptions = listOf(
        TestingOption.ToggleOption(
            title = "Premium User",
            value = false,
            type = TestingOptionType.PREMIUM
        ),
        TestingOption.ActionOption(
            title = "Set AB Variant",
            type = TestingOptionType.AB_TESTING_VARIANT
        ),
        TestingOption.ActionOption(
            title = "Reset Onboarding Completed",
            type = TestingOptionType.RESET_ONBOARDING_COMPLETED
        ),
        TestingOption.ActionOption(
            title = "Reset Gift Opened",
            type = TestingOptionType.RESET_GIFT_OPENED
        )
    )

    /**
     * Until the init coroutine finishes, the premium toggle shows false, whatever is stored.
     */
    private val mutableState = MutableStateFlow(TestingUiState(options = testingOptions))
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // first() takes only the current stored value, so later changes to the store are not
            // reflected here.
            val premiumValue = settingsPrefStore.isPremiumFlow().first()

            updateToggle(
                TestingOption.ToggleOption(
                    title = "Premium User",
                    value = premiumValue,
                    type = TestingOptionType.PREMIUM
                )
            )

            // The variant is read again on every retry of the state update
            mutableState.update { it.copy(code = analyticsPref.abVariantFlow().first() ?: "00000") }
        }
    }

    private fun updateToggle(updated: TestingOption) {
        // A toggle is replaced only when both it and the update are ToggleOptions with the same
        // id, and only its value is copied from the update. Non-toggle updates leave the list
        // unchanged.
        mutableState.update { state ->
            state.copy(options = state.options.map { opt ->
                if (opt.id == updated.id && opt is TestingOption.ToggleOption && updated is TestingOption.ToggleOption) {
                    opt.copy(value = updated.value)
                } else opt
            })
        }
    }

    fun onEvent(event: TestingEvent) {
        // Each event runs in its own coroutine on viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            when (event) {
                is TestingEvent.PremiumToggled -> {
                    settingsPrefStore.setPremium(event.option.value)
                    BillingManager.setPremiumUser(event.option.value)
                    // The toggle takes the event's value directly rather than rereading the store.
                    updateToggle(event.option)
                }

                is TestingEvent.SetAbVariant -> {
                    // Only the store is written; state.code keeps the value read at init.
                    analyticsPref.saveAbVariant(event.variant)
                }

                is TestingEvent.ResetOnboarding -> {
                    settingsPrefStore.setResetOnboarding(true)
                }

                // This event is an object, so it is matched by equality, with no `is` check.
                TestingEvent.ResetGiftOpened -> {
                    giftScreenPreferences.setGiftOpened(false)
                }
            }
        }
    }
}
